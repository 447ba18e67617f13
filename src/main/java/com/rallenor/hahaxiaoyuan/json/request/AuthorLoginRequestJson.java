package com.rallenor.hahaxiaoyuan.json.request;

public class AuthorLoginRequestJson extends BaseRequestJson {
    public String open_id; //授权id
    /**
     * 0 means unknown, which is also the value an unset int field holds.
     */
    public int auth_type;  //授权类型 0未知 1微信 2QQ 3微博 4支付宝
    public String oauth_param; //授权平台基本信息转json
    public int client_type; //客户端的平台类型 默认0 Android 1 IOS
    public int user_type;
}
