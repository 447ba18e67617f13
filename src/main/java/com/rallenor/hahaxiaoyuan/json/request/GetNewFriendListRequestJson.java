/*
 * Holds user_id, token, group_id and exclude_group_id strings; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetNewFriendListRequestJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String group_id;
    public String exclude_group_id;
}
