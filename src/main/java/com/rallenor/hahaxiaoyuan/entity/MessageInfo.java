/*
 * Message record filled from one JSON object. parse gives most fields an explicit fallback, so a
 * missing key yields "" for text and 0 for numbers.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.galsatra.framelib.utlis.TextUtil;

import org.json.JSONObject;

public class MessageInfo {
    public String id;
    public String item_id;
    public String group_id;
    public String user_id;
    public String realname;
    public String portrait;
    public String title;
    /**
     * Read with optLong, so a time beyond the int range, e.g. 1600000000000, is kept without
     * overflow.
     */
    public long createtime;
    public int type;
    public int is_read; //0未读1已读
    public String status_name;
    public String type_name;
    public String content;// 内容
    public String remark;

    public void parse(JSONObject object) {
        // A null object leaves strings null and numbers 0, not the "" and 0 fallbacks.
        if (object != null) {
            id = object.optString("id", "");
            is_read = object.optInt("is_read", 0);
            item_id = object.optString("item_id", "");
            group_id = object.optString("group_id", "");
            user_id = object.optString("user_id", "");
            realname = object.optString("realname", "");
            portrait = object.optString("portrait", "");
            title = object.optString("title", "");
            createtime = object.optLong("createtime", 0);
            type = object.optInt("type", 0);
            status_name = object.optString("status_name", "");
            type_name = object.optString("type_name", "");
            content=object.optString("content","");
            // Unlike the fields above, remark goes through TextUtil.toString with no explicit
            // fallback.
            remark=TextUtil.toString(object.optString("remark"));
        }
    }
}
