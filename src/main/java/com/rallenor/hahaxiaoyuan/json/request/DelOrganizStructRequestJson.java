/*
 * Holds a token, the id of the structure entry and its group id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class DelOrganizStructRequestJson extends BaseRequestJson {
    public String token;
    public int id;//结构主键id
    public int group_id;
}
