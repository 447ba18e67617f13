/*
 * Reads one followed group and its owner from JSON into string fields. Every missing key becomes
 * an empty string, so no field is null after parsing a non-null object.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class UserFollowBean {

    /**
     * id : 10
     * group_code : 10000003
     * group_num : 90132
     * group_intro :
     * title : 教室
     * head_image :
     * status : 0
     * user_id : 5
     * realname : 111
     * user_face : uploads/common/20171025/20171025144321_999665.jpg
     */

    public String id;
    /**
     * group_code and group_num are read with optString, so a numeric value such as 10000003 is
     * stored as its text.
     */
    public String group_code;
    public String group_num;
    public String group_intro;
    public String title;
    public String head_image;
    public String status;
    public String user_id;
    public String realname;
    /**
     * user_face holds the path exactly as sent, such as the relative uploads path in the sample,
     * with nothing prepended.
     */
    public String user_face;


    public void parse(JSONObject jo) {
        if (jo == null)
            return;
        this.id = jo.optString("id", "");
        this.group_code = jo.optString("group_code", "");
        this.group_num = jo.optString("group_num", "");
        this.group_intro = jo.optString("group_intro", "");
        this.title = jo.optString("title", "");
        this.head_image = jo.optString("head_image", "");
        this.status = jo.optString("status", "");
        this.user_id = jo.optString("user_id", "");
        this.realname = jo.optString("realname", "");
        this.user_face = jo.optString("user_face", "");
    }
}
