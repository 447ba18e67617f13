/*
 * Copies one user entry from JSON into public fields: name, user_face, phone, address, content,
 * update time and status. Each string becomes empty when its key is missing.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class GetActivitySignInListInfo {
    public String user_id;
    public String realname;
    public String user_face;
    public String user_phone;
    public String address;
    public String content;
    public String update_time;
    public int status;

    public void parse(JSONObject jsonObject) {
        // A null argument changes nothing, so a new instance keeps null fields.
        if (jsonObject != null) {
            user_id = jsonObject.optString("user_id");
            realname = jsonObject.optString("realname");
            user_face = jsonObject.optString("user_face");
            user_phone = jsonObject.optString("user_phone");
            address = jsonObject.optString("address");
            content = jsonObject.optString("content");
            update_time = jsonObject.optString("update_time");
            status = jsonObject.optInt("status", 0);
        }
    }

}
