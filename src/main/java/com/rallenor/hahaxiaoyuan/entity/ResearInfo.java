/*
 * Holds one survey entry read from a server JSON object. parse copies each known key into a public
 * field, so no String field is left null after parsing a non-null object; a missing key falls back
 * to an empty string or zero.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class ResearInfo {


    /**
     * id : 1
     * title : 第一次调查
     * answer_list : [{"id":4,"question_id":1,"title":"啊啊选项1","num":5,"i":2}]
     * content : 第一次
     * count : 5
     * is_my : 1
     * user_id : 4
     * group_id : 3
     * is_discuss : 1
     * createtime : 1511775972
     * realname :
     * name : thinkjs-3.2.0.zip
     * discuss_num : 1
     */

    public String id;
    public String title;
    public String content;
    public int is_my;
    public String user_id;
    public String group_id;
    public int is_discuss;
    public long createtime;
    public String realname;
    public String name;
    public int discuss_num;
    public int is_read;


    /**
     * A null argument leaves every field as it was. Keys not read here, such as answer_list and
     * count from the sample above, are ignored.
     */
    public void parse(JSONObject jo) {
        if (jo == null)
            return;
        this.id = jo.optString("id", "");
        this.title = jo.optString("title", "");
        this.content = jo.optString("content", "");
        is_my = jo.optInt("is_my", 0);
        user_id = jo.optString("user_id", "");
        group_id = jo.optString("group_id", "");
        this.is_discuss = jo.optInt("is_discuss", 0);
        this.createtime = jo.optLong("createtime", 0);
        this.realname = jo.optString("realname", "");
        this.name = jo.optString("name", "");
        this.discuss_num = jo.optInt("discuss_num", 0);
        this.is_read = jo.optInt("is_read", 0);
    }

}
