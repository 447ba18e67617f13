/*
 * Token and id strings, declared on BaseRequestJson for this request.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetResearchDetailsRequestJson extends BaseRequestJson {
    public String token;
    public String id;
}
