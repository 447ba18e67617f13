/*
 * One roll-call entry read from JSON. Every field is kept as a string, even ids and counts, and
 * each falls back to "" when its key is missing. A null JSON object leaves all fields null.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

/**
 * 点名列表
 **/

public class CountBean {

    public String count_id;
    public String createtime;
    public String notice_id;
    public String title;
    public String message_id;
    public String already_count;
    public String count_user_id;
    public String notice_user_id;
    public String link_url;

    public void parse(JSONObject json) {
        if (json != null) {
            count_id = json.optString("count_id", "");
            notice_id = json.optString("notice_id", "");
            title = json.optString("title", "");
            message_id = json.optString("message_id", "");
            already_count = json.optString("already_count", "");
            createtime = json.optString("createtime", "");
            count_user_id = json.optString("count_user_id", "");
            notice_user_id = json.optString("notice_user_id", "");
            link_url = json.optString("link_url", "");
        }
    }

}
