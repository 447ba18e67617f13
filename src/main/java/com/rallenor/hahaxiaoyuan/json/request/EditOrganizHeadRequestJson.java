/*
 * Extends BaseRequestJson with an integer group_id, a token and an image string.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class EditOrganizHeadRequestJson extends BaseRequestJson {
    public int group_id;
    public String token;
    public String image;
}
