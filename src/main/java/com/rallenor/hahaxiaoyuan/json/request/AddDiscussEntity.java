/*
 * Holds a token, group, photo and other-user ids, plus the comment text.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：添加评论的请求体
 */
public class AddDiscussEntity extends BaseRequestJson {


    public String token;
    public int group_id;
    public int photo_id;
    public String content;
    public int other_id;
}
