/*
 * Holds one row of the message type list, filled by parsing a JSON string in parseCustom. Every
 * field, including the unread count, is stored as text.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表详情
 *
 */
public class GetMsgTypeListBean implements Serializable {

    /**
     * icon : msg_icon/1.png
     * msg_type_id : 1
     * msg_type_name : 楼外楼
     * msg_intro : 说点什么
     * count_unread : 0
     */

    public String icon;
    public String msg_type_id;
    public String msg_type_name;
    public String msg_intro;
    public String count_unread;


    public void parseCustom(String json) {
        try {
            // The constructor throws JSONException on malformed text. The catch below swallows it,
            // leaving all fields as they were before the call.
            JSONObject obj = new JSONObject(json);
            this.icon = obj.optString("icon");
            this.msg_type_id = obj.optString("msg_type_id");
            this.msg_type_name = obj.optString("msg_type_name");
            this.msg_intro = obj.optString("msg_intro");
            // A numeric 3 becomes "3", and a missing key gives "".
            this.count_unread = obj.optString("count_unread");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
