/*
 * Extends BaseRequestJson with an integer type and a token.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetOrganizTypeRequestJson extends BaseRequestJson {
    public int type;
    public String token;
}
