/*
 * Extends BaseRequestJson with token and label_title_id strings.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetOrganizRoleRequestJson extends BaseRequestJson {
    public String token;
    public String label_title_id;
}
