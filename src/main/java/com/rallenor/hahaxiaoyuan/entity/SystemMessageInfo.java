/*
 * Reads a system message's id, name, content and unread count from JSON. The ints default to 0 and
 * the strings pass through TextUtil.toString.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.galsatra.framelib.utlis.TextUtil;

import org.json.JSONObject;

public class SystemMessageInfo {
    /**
     * id : 系统消息ID
     * name : 系统消息名称
     * content : 系统消息内容
     */

    public int id;
    public String name;
    public String content;
    public int not_read;
    public void parseJson(JSONObject jo){
        if (jo==null)
            return;
        id = jo.optInt("id");
        name = TextUtil.toString(jo.optString("name"));
        content = TextUtil.toString(jo.optString("content"));
        not_read = jo.optInt("not_read");
    }
}
