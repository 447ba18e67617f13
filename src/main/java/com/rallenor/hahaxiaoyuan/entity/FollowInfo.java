/*
 * Followed user's id and portrait read from JSON; user_id is 0 and portrait is "" when the keys
 * are missing.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class FollowInfo {

    public int user_id;
    public String portrait;//头像

    public void parse(JSONObject json) {
        if (json != null) {
            user_id = json.optInt("user_id");
            portrait = json.optString("portrait");

        }
    }


}
