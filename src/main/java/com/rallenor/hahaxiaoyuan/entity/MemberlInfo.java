/*
 * Member record of a group, filled from one JSON object by parse, which reads every JSON field as
 * a string.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class MemberlInfo {
    public String id;  //	ID
    public String group_id;    //	String	所属队伍的ID
    public String user_id;  //String	用户ID
    public String sectors;  //	String	所属部门的ID
    public String role;  //	String	用户的角色ID
    public String sectors_name;  //String	部门/队伍名称
    public String role_name;   //String	用户的角色名称
    public String power;   //String	用户的权限
    public String realname;   //String	用户名称
    public String portrait;  //	String	用户头像
    public String tel;   //String	用户手机号
    /**
     * Read from JSON as text, so a numeric timestamp such as 1500000000 becomes "1500000000".
     */
    public String createtime;
    /**
     * Local flag, never read from JSON; it stays false until the caller sets it.
     */
    public boolean isSelect;//要操作的

    public void parse(JSONObject json) {
        // A null object leaves every field null and isSelect false.
        if (json != null) {
            // optString without a fallback yields "" for a missing key.
            id = json.optString("id");
            group_id = json.optString("group_id");
            user_id = json.optString("user_id");
            sectors = json.optString("sectors");
            role = json.optString("role");
            sectors_name = json.optString("sectors_name");
            role_name = json.optString("role_name");
            power = json.optString("power");
            createtime = json.optString("createtime");
            realname = json.optString("realname");
            portrait = json.optString("portrait");
            tel = json.optString("tel");
        }
    }
}
