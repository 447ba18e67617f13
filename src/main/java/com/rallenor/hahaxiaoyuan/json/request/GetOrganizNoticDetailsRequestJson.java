/*
 * Token and id strings declared on top of BaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetOrganizNoticDetailsRequestJson extends BaseRequestJson {
    public String token;
    public String id;
}
