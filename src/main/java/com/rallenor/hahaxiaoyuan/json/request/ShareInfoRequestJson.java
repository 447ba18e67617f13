/*
 * Share request with an int type, a string type_id and the token.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:分享
 */
public class ShareInfoRequestJson extends BaseRequestJson {
    public int type;
    public String type_id;
    public String token;
}
