/*
 * Paged request holding only the token and an int page number.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class PlatformRmdJson extends BaseRequestJson {
    public String token;
    public int page;
}
