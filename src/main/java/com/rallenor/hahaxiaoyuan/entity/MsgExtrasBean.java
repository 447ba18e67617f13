/*
 * Holds the extra fields of a push message, parsed from a raw JSON string. parseCustom builds a
 * JSONObject from the string and copies each key into a string field. Every key is read with
 * optString, so a missing key gives "". Only the JSONObject constructor can throw here, so
 * malformed text leaves every field unchanged and the exception is only printed.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgExtrasBean implements Serializable {
    public String push_title;
    public String push_intro;
    public String message_id;
    public String msg_type_id;
    public String validate_msg;
    public String title;
    public String remark;
    public String status;
    public String group_name;
    public String like_type;
    public String like_data_id;
    public String user_id;
    public String dynamic_id;
    public String user_face;
    public String intro;
    public String realname;
    public String apply_time;
    public String notice_id;
    public String notice_title;
    public String count_id;
    public String count_title;
    public String content;
    public String link_url;
    /**
     * Takes the string, not a parsed object, so callers pass the extras text as received.
     */
    public void parseCustom(String jsonStr){
        try {
            // Throws JSONException for text that is not a JSON object, e.g. "[1,2]" or "abc". The
            // catch below swallows it, so a failed parse shows only as fields left at their
            // earlier values.
            JSONObject jo = new JSONObject(jsonStr);
            push_title = jo.optString("push_title");
            push_intro = jo.optString("push_intro");
            message_id = jo.optString("message_id");
            msg_type_id = jo.optString("msg_type_id");
            validate_msg = jo.optString("validate_msg");
            title = jo.optString("title");
            remark = jo.optString("remark");
            status = jo.optString("status");
            group_name = jo.optString("group_name");
            like_type = jo.optString("like_type");
            like_data_id = jo.optString("like_data_id");
            user_id = jo.optString("user_id");
            dynamic_id = jo.optString("dynamic_id");
            user_face = jo.optString("user_face");
            realname = jo.optString("realname");
            intro = jo.optString("intro");
            apply_time = jo.optString("apply_time");
            notice_id = jo.optString("notice_id");
            count_id = jo.optString("count_id");
            notice_title = jo.optString("notice_title");
            count_title = jo.optString("count_title");
            content = jo.optString("content");
            link_url = jo.optString("link_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
