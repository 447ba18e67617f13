/*
 * Extends BaseRequestJson with public token and id strings.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetOrganizInfoDetailsRequestJson extends BaseRequestJson {
    public String token;
    public String id;
}
