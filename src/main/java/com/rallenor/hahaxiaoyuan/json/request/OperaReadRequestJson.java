/*
 * Request body pairing an int id with the session token.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class OperaReadRequestJson extends BaseRequestJson {

    public int id;
    public String token;
}
