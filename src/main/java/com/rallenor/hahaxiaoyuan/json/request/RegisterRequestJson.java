/*
 * Registration request: mobile, password, real name, code and school as strings, plus platform,
 * type and client type as ints.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class RegisterRequestJson extends BaseRequestJson {

    public String mobile;
    public String pwd;
    public String realname;
    public String code;
    public String school;
    public int platform_id;
    public int type;
    public int client_type;

}
