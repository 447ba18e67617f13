/*
 * Extends BaseRequestJson with token, group_code and remark strings.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class JoinOrganizRequestJson extends BaseRequestJson {
    public String token;
    public String group_code;
    public String remark;
}
