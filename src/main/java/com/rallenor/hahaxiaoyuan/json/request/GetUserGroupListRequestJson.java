/*
 * Holds token, user_id and power strings; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetUserGroupListRequestJson extends NewBaseRequestJson {

    public String token;
    public String user_id;
    public String power;
}
