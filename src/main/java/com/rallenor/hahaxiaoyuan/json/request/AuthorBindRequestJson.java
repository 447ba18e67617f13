package com.rallenor.hahaxiaoyuan.json.request;

public class AuthorBindRequestJson extends BaseRequestJson {
    public String open_id; //授权id
    public int auth_type; //授权类型
    public String oauth_param; //授权平台基本信息转json
    public String mobile; //手机号码
    public String code; //验证码
    /**
     * 0 means Android, which is also the value an unset int field holds.
     */
    public int client_type; //手机类型 默认0 Android 1 IOS
}
