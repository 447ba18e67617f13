/*
 * Organization record read from one JSON object. parse copies each key into its field, reading the
 * check and qualification flags as ints and createtime as a long.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class OrganizInfo {
    public String id;
    public String group_code;
    public String title;
    public String user_id;
    public String school;
    public String head_image;
    public String code;
    public int is_check;
    public int is_qua;
    public String qua_name;
    /**
     * Read with optLong, so a missing or non-numeric value gives 0.
     */
    public long createtime;
    public String content;

    public void parase(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optString("id");
            group_code = jsonObject.optString("group_code");
            title = jsonObject.optString("title");
            user_id = jsonObject.optString("user_id");
            school = jsonObject.optString("school");
            head_image = jsonObject.optString("head_image");
            code = jsonObject.optString("code");
            is_check = jsonObject.optInt("is_check");
            is_qua = jsonObject.optInt("is_qua");
            createtime = jsonObject.optLong("createtime");
            qua_name = jsonObject.optString("qua_name");
            // Only content has an explicit "" fallback, though optString without one also gives ""
            // for a missing key.
            content = jsonObject.optString("content", "");
        }
    }
}
