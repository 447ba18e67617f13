/*
 * Holds one message from a message list, parsed from a JSON string. The nested msg_extras object
 * is converted back to text and handed to MsgExtrasBean.parseCustom.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表详情
 *
 */
public class GetMsgTypeBean implements Serializable {

    public String id;
    public String msg_type_id;
    public String msg_type_pid;
    public String mgs_time;
    public String status;
    public MsgExtrasBean msg_extras;

    public void parseCustom(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            this.id = obj.optString("id");
            this.msg_type_id = obj.optString("msg_type_id");
            this.msg_type_pid = obj.optString("msg_type_pid");
            this.mgs_time = obj.optString("mgs_time");
            this.status = obj.optString("status");
            JSONObject objd = obj.optJSONObject("msg_extras");
            // A fresh MsgExtrasBean is assigned even when "msg_extras" is absent, so after a
            // successful parse this field is never null.
            this.msg_extras = new MsgExtrasBean();
            if (objd != null) {
                this.msg_extras.parseCustom(objd.toString());
            }
        } catch (JSONException e) {
            // On malformed JSON the exception is only printed, and fields not yet reached keep
            // their earlier values.
            e.printStackTrace();
        }
    }

}
