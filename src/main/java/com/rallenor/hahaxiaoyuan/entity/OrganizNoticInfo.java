/*
 * Holds one organization notice as listed, filled from a JSON object by parse. It carries the same
 * counters as OrganizInfomation: feedback, sign, refuse, discuss and total counts. It adds
 * group_name but has no lists, links or times beyond createtime.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class OrganizNoticInfo {

    /**
     * id : 1
     * type : 1
     * title : 1
     * content : 1
     * user_id : 1
     * group_id : 1
     * is_discuss : 1
     * createtime : 1
     * realname : 1
     * name : 1
     * is_my : 1
     * feedback_num : 1
     * sign_num : 1
     * refuse_num : 1
     * discuss_num : 1
     * total_num : 1
     * group_name : 1
     */

    public String id;
    public int type;
    public String title;
    public String content;
    public String user_id;
    public String group_id;
    public int is_discuss;
    public long createtime;
    public String realname;
    public String name;
    public int is_my;
    public int feedback_num;
    public int sign_num;
    public int refuse_num;
    public int discuss_num;
    public int total_num;
    public String group_name;

    /**
     * Does nothing for null input; otherwise every field is overwritten, with missing strings set
     * to "" and missing numbers to 0. A notice parsed from {"id":"5"} therefore has type 0,
     * total_num 0 and title "". The ids stay strings, so a numeric id in the JSON is read as its
     * text, for example 5 becomes "5".
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optString("id", "");
            type = jsonObject.optInt("type", 0);
            title = jsonObject.optString("title", "");
            content = jsonObject.optString("content", "");
            user_id = jsonObject.optString("user_id", "");
            group_id = jsonObject.optString("group_id", "");
            is_discuss = jsonObject.optInt("is_discuss", 0);
            createtime = jsonObject.optLong("createtime", 0);
            realname = jsonObject.optString("realname", "");
            name = jsonObject.optString("name", "");
            is_my = jsonObject.optInt("is_my", 0);
            feedback_num = jsonObject.optInt("feedback_num", 0);
            sign_num = jsonObject.optInt("sign_num", 0);
            refuse_num = jsonObject.optInt("refuse_num", 0);
            discuss_num = jsonObject.optInt("discuss_num", 0);
            total_num = jsonObject.optInt("total_num", 0);
            group_name = jsonObject.optString("group_name", "");
        }
    }

}
