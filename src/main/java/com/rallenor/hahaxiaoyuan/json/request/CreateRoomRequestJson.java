package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：创建直播间
 */
public class CreateRoomRequestJson extends BaseRequestJson {
    public String token;
    public String title;    //直播间名称
    public String desc; //直播描述
    public String picture_ground;   //封面图片
    /**
     * icon is a label such as 教育 or 校园, not an image.
     */
    public String icon; //直播间标签 社会，艺术，教育，校园，设计等
}
