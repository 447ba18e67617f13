/*
 * Request body naming a group id, the token and an int status value.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 组织关注更改
 */
public class OrganizationAttentionChangeRequestJson extends BaseRequestJson {

    public int group_id;
    public String token;
    public int status;

}
