/*
 * Extends BaseRequestJson with two public strings: token and desc.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class FeedBackRequestJson extends BaseRequestJson {
    public String token;
    public String desc;
}
