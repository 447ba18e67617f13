package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 开课
 */
public class SetLectureRoomRequestJson extends TokenRequest {

    /**
     * room_id : 544
     * title : 标题
     * desc : 简要
     * icon : 地址
     * picture_ground :地址
     */

    public int room_id;
    /**
     * title, desc, icon and picture_ground are Strings, and the unset ones stay null.
     */
    public String title;
    public String desc;
    public String icon;
    public String picture_ground;

}
