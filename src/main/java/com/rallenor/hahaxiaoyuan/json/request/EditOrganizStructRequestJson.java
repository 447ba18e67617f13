/*
 * Extends BaseRequestJson with integer group_id and string token, id and name.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class EditOrganizStructRequestJson extends BaseRequestJson {
    public int group_id;
    public String token;
    public String id;
    public String name;
}
