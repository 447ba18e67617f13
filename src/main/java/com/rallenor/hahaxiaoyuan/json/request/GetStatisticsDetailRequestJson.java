/*
 * Extends BaseRequestJson with a string token and id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetStatisticsDetailRequestJson extends BaseRequestJson {
    public String token;
    public String id;
}
