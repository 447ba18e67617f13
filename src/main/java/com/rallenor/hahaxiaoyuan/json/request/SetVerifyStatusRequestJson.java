/*
 * Request body with the token, an int group id and an int type code.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:审核加入或退出
 */
public class SetVerifyStatusRequestJson extends BaseRequestJson {

    public String token;
    public int group_id;
    public int type;
}
