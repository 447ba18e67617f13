/*
 * Copies one comment entry from JSON. count_like and is_like are parsed as ints, while count_reply
 * and count_forward stay strings, so only the first two can be used in arithmetic without
 * conversion.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Serializable uses default Java serialization of these public fields and declares no
 * serialVersionUID. Renaming or retyping a field changes the serialized form.
 */
public class GetDynamicCommenListModel implements Serializable {
    public String id;
    public String top_pid;
    public String user_id;
    public String user_realname;
    public String reply_user_id;
    public String reply_user_realname;
    public String text;
    public String time;
    public String user_face;
    public int count_like;
    public String count_reply;
    public String count_forward;
    public int is_like;

    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optString("id", "");
            top_pid = jsonObject.optString("top_pid", "");
            user_id = jsonObject.optString("user_id", "");
            user_realname = jsonObject.optString("user_realname", "");
            reply_user_id = jsonObject.optString("reply_user_id", "");
            reply_user_realname = jsonObject.optString("reply_user_realname", "");
            text = jsonObject.optString("text", "");
            time = jsonObject.optString("time", "");
            user_face = jsonObject.optString("user_face", "");
            count_like = jsonObject.optInt("count_like", 0);
            count_reply = jsonObject.optString("count_reply", "");
            count_forward = jsonObject.optString("count_forward", "");
            // is_like becomes 0 both when the key is absent and when its value cannot be read as a
            // number.
            is_like = jsonObject.optInt("is_like", 0);
        }
    }
}
