/*
 * Paged list request carrying the token and an int page number.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class NoveltyListReJson extends BaseRequestJson {
    public String token;
    public int page;
}
