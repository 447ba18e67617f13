/*
 * Holds one organization message record filled from JSON by parseJson, which does nothing when
 * given null.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.galsatra.framelib.utlis.TextUtil;

import org.json.JSONObject;

public class OrganizMsgInfo {

    /**
     * id : 1
     * item_id : 1
     * is_read : 1
     * type_id : 1
     * type_name : 1
     * title : 1
     * createtime : 1
     * user_id : 1
     * type : 1
     */

    public int id;
    public String item_id;
    public int is_read;
    public int type_id;
    public String type_name;
    public String title;
    public long createtime;
    public int user_id;
    public int type;
    public int add_status;//添加好友的状态  0是添加，1是已添加

    /**
     * Uses optInt and optLong with no fallback, so any missing numeric key becomes 0, and for
     * add_status that reads as the "add" state. String keys go through optString, which gives an
     * empty string when missing, and then TextUtil.toString.
     */
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optInt("id");
            item_id = TextUtil.toString(jsonObject.optString("item_id"));
            is_read = jsonObject.optInt("is_read");
            type_id = jsonObject.optInt("type_id");
            type_name = TextUtil.toString(jsonObject.optString("type_name"));
            title = TextUtil.toString(jsonObject.optString("title"));
            createtime = jsonObject.optLong("createtime");
            user_id = jsonObject.optInt("user_id");
            type = jsonObject.optInt("type");
            add_status=jsonObject.optInt("add_status");
        }
    }


}
