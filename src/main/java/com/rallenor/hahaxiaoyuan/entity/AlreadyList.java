/*
 * Holds one already-called roll entry read from JSON, including its nested count_data details. It
 * and CountData are Serializable, so the whole entry can be put into an Intent or Bundle as one
 * object.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点名列表 已点名的
 **/

public class AlreadyList implements Serializable {

    public String status;
    public String count_user_id;
    public String user_id;
    public String realname;
    public String user_face;
    public String update_time;
    public String notice_user_id;
    public String content;
    /**
     * parse never sets this field, so it stays "1" unless it is set elsewhere.
     */
    public String issend = "1";
    public List<CountData> count_data = new ArrayList<>();


    public void parse(JSONObject json) {
        if (json != null) {
            status = json.optString("status", "");
            count_user_id = json.optString("count_user_id", "");
            user_id = json.optString("user_id", "");
            realname = json.optString("realname", "");
            user_face = json.optString("user_face", "");
            update_time = json.optString("update_time", "");
            notice_user_id = json.optString("notice_user_id", "");
            content = json.optString("content", "");

            // Entries are appended to the list created with the object. The list is not cleared
            // first, so parsing twice into one instance adds the details a second time.
            JSONArray jsonArray = json.optJSONArray("count_data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null) {
                        CountData info = new CountData();
                        info.parse(object);
                        count_data.add(info);
                    } else break;
                }
            }
        }
    }
}
