/*
 * Holds user_id, token and type strings; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 获取系统通知列表
 * */
public class GetMsgTypeListdRequestJson extends NewBaseRequestJson{

    public String user_id;
    public String token;
    public String type;
}
