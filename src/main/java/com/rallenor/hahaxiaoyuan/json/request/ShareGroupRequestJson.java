/*
 * Share request holding an int group id and the token.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:分享机构
 */
public class ShareGroupRequestJson extends BaseRequestJson {
    public int group_id;
    public String token;
}
