/*
 * Paged collection request holding the page number, the token and an int type.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class MyCollectionRequestJson extends BaseRequestJson {
    public int page;
    public String token;
    public int type;
}
