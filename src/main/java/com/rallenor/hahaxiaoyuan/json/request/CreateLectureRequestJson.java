package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：添加直播间
 */
public class CreateLectureRequestJson extends TokenRequest {
    public String title;
    public int class_id;//直播间分类 校园 设计 教育
    public String desc;
    public String number;// 人数限制
    public String price;//价格
    /**
     * is_free and is_pass are int flags, and password pairs with is_pass. price and number are
     * Strings, so neither is checked as a number here.
     */
    public int is_free;//是否免费
    public int is_pass;//是否有密码
    public String password;
    public String picture_ground;//背景图
    public String thum;//缩略图
    public int type;//视频直播 还是 纯音频直播
}
