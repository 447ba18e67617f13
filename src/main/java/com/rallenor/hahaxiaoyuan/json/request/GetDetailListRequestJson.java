/*
 * Extends BaseRequestJson with token and id, both kept as strings.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetDetailListRequestJson extends BaseRequestJson {
    public String token;
    public String id;
}
