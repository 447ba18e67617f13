/*
 * Holds string user_id, token and fuser_id; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class DltFriendRequestJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String fuser_id;
}
