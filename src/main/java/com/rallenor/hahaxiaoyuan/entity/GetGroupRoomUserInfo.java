/*
 * Holds one chat room member's id, name and avatar, filled from JSON by parse. The setters let
 * callers build or adjust an entry without JSON.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One member of a group chat room (public/rongyapi/getGroupRoomUserList "list").
 * Serializable: the member list goes to DleteChatMemberActivity as an intent extra.
 */
public class GetGroupRoomUserInfo implements Serializable {
    public String user_id;
    public String realname;
    public String user_face;

    /**
     * A null object leaves the fields as they were. Each missing key becomes an empty string
     * rather than null.
     */
    public void parse(JSONObject object) {
        if (object != null) {
            user_id = object.optString("user_id", "");
            realname = object.optString("realname", "");
            user_face = object.optString("user_face", "");
        }
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setUser_face(String user_face) {
        this.user_face = user_face;
    }
}
