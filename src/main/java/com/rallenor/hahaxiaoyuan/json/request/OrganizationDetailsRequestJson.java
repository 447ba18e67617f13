/*
 * Request body for one group's details: an int group id plus the token.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 组织详情
 */
public class OrganizationDetailsRequestJson extends BaseRequestJson {
    public int group_id;
    public String token;
}
