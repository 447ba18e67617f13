/*
 * Holds one liker's id, name and avatar, filled from a JSON object by parse11, and is Serializable
 * so it can go into an Intent extra.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 点赞人
 */
public class ItemBean implements Serializable {
    public int user_id;
    public String user_realname;
    public String user_face;

    /**
     * A null object changes nothing. A missing user_id reads as 0.
     */
    public void parse11(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.user_id = jsonObject.optInt("user_id", 0);
            this.user_realname = jsonObject.optString("user_realname", "");
            this.user_face = jsonObject.optString("user_face", "");
        }
    }
}
