/*
 * Holds third-party auth data (open id, auth type, oauth_param), a mobile number and code, profile
 * fields realname, school, pwd and portrait, and the platform and client type.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class AuthorBindNewPhoneRequestJson extends BaseRequestJson{
    public String open_id;
    public int auth_type;
    public String oauth_param;
    public String mobile;
    public String code;
    public String realname;
    public String school;
    public String pwd;
    public String portrait;
    public int type; //0=自动添加的(手机号注册,例如邀请注册), 1=自己手动注册的
    public String platform_id; //平台id
    public int client_type;
}
