/*
 * A plain member bean filled from one JSON object by parse; GetGroupUserBeanListResponseJson
 * creates one for each member_list entry.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.io.Serializable;

import org.json.JSONObject;

public class GetGroupUserBeanResponseJson implements Serializable {

    public String user_id;
    public String username;
    public String user_face;
    public String user_realname;

    public String power;
    public String role;
    public String sectors;
    public String role_id;
    public String sectors_id;

    public void parse(JSONObject json) {
        // A null object, which optJSONObject returns for a non-object entry, leaves every field
        // null instead of throwing.
        if (json != null) {
            user_id = json.optString("user_id");
            username = json.optString("username");
            user_face = json.optString("user_face");
            user_realname = json.optString("user_realname");
            power = json.optString("power");
            role = json.optString("role");
            sectors = json.optString("sectors");
            role_id = json.optString("role_id");
            sectors_id = json.optString("sectors_id");
        }
    }
}
