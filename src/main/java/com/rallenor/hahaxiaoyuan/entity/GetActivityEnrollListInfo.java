/*
 * Fills one enrollee record from a JSON entry of a campaign's enroll list, as
 * GetActivityEnrollListResponseJson does for each entry. The fields are public and can also be
 * reached through the getters and setters.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

/**
 * One enrollee of a campaign: who signed up and when.
 */
public class GetActivityEnrollListInfo {
    public String user_id;
    public String realname;
    public String user_face;
    public String create_time;

    /**
     * A null object leaves every field unchanged. A missing key gives an empty string rather than
     * null, because optString without a fallback returns one.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            user_id = jsonObject.optString("user_id");
            realname = jsonObject.optString("realname");
            user_face = jsonObject.optString("user_face");
            create_time = jsonObject.optString("create_time");
        }
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUser_face() {
        return user_face;
    }

    public void setUser_face(String user_face) {
        this.user_face = user_face;
    }
}
