/*
 * Extends BaseRequestJson with token, column_id and other_id strings.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetRefuseRequestJson extends BaseRequestJson {
    public String token;
    public String column_id;
    public String other_id;
}
