/*
 * Holds a token, a lecture id and the password string to check.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：直播间 密码核对
 */
public class CheckPasswordRequestJson extends BaseRequestJson {
    public String token;
    public int lecture_id;
    public String password;
}
