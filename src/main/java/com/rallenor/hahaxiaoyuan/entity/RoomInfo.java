/*
 * Reads a course location record from JSON. parse uses the single-argument optInt and optString,
 * so a missing key yields 0 or an empty string.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

/**
 * 课程位置信息
 */
public class RoomInfo {

    /**
     * id : 1
     * title : 宿1楼210-1宿舍2
     * code : sl210-1r2
     * icon : 1
     * picture_ground :
     * desc :
     * is_qua : 0
     * is_my : 0
     * count_follow : 0
     * is_follow : 0
     * number : 0
     * price : 0.00
     * portrait :
     * room_name :
     * count_class : 0
     * is_buy : 0
     */

    public int id;
    public String title;
    public String code;
    public String icon;
    public String picture_ground;
    public String desc;
    public int is_qua;
    public int is_my;
    public int count_follow;
    public int is_follow;
    /**
     * number and price are read with optString, so each is stored as its text and not converted to
     * a number.
     */
    public String number;
    public String price;
    public String portrait;
    public String room_name;
    public int count_class;
    public int is_buy;

    public void parse(JSONObject jo) {
        // A null object leaves every field at its Java default: 0 for the ints and null for the
        // strings.
        if(jo == null)
            return;
        id = jo.optInt("id");
        title = jo.optString("title");
        code = jo.optString("code");
        icon = jo.optString("icon");
        picture_ground = jo.optString("picture_ground");
        desc = jo.optString("desc");
        is_qua = jo.optInt("is_qua");
        is_my = jo.optInt("is_my");
        count_follow = jo.optInt("count_follow");
        is_follow = jo.optInt("is_follow");
        number = jo.optString("number");
        price = jo.optString("price");
        portrait = jo.optString("portrait");
        room_name = jo.optString("room_name");
        count_class = jo.optInt("count_class");
        is_buy = jo.optInt("is_buy");
    }
}
