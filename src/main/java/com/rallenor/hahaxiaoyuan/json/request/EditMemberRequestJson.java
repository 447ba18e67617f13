/*
 * Extends BaseRequestJson with integer group_id and sort plus string token, other_id, remark, role
 * and sectors.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class EditMemberRequestJson extends BaseRequestJson {
    public int group_id;
    public String token;
    public String other_id;
    public String remark;
    public String role;
    public String sectors;
    public int sort;
}
