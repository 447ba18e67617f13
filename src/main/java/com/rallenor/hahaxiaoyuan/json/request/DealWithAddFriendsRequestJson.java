/*
 * Holds a token, request id and message id as strings, plus an integer decision type.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：处理添加好友的请求
 */
public class DealWithAddFriendsRequestJson extends BaseRequestJson {
    public String token;
    public String request_id;
    public String message_id;
    public int type; //1接受对方请求 2拒绝对方请求
}
