/*
 * Describes one tool template from a list response. parase copies each key, using 0 or an empty
 * string when the key is missing.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class Tools {

    /**
     * id : 2
     * column : 2
     * column_id : 0
     * createtime : 1511356242
     * title : 通用填表
     * content : 通用填表的基本功能一般以通知公告的形式有组织、有计划地将各类信息，用各个接收部门规定的统一格式发送给各个接收部门的单位。
     * is_template : 1
     * is_discuss : 0
     * total_num : 0
     * sign_num : 0
     */

    public int id;
    public int column;
    public int column_id;
    public long createtime;
    public String title;
    public String content;
    public int is_template;
    public int is_discuss;

    public int total_num;
    public int sign_num;

    /**
     * isCheck is not part of the JSON. parase never touches it, so it keeps any selection state
     * already set on the object.
     */
    public boolean isCheck;

    public void parase(JSONObject jo) {
        if (jo == null)
            return;
        // id uses the optInt form without a fallback, which also returns 0 when the key is
        // missing.
        this.id = jo.optInt("id");
        this.column = jo.optInt("column", 0);
        this.column_id = jo.optInt("column_id", 0);
        this.createtime = jo.optLong("createtime", 0);
        this.title = jo.optString("title", "");
        this.content = jo.optString("content", "");
        this.is_template = jo.optInt("is_template", 0);
        this.is_discuss = jo.optInt("is_discuss", 0);
        this.total_num = jo.optInt("total_num", 0);
        this.sign_num = jo.optInt("sign_num", 0);
    }
}
