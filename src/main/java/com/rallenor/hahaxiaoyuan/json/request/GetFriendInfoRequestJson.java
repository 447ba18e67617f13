/*
 * user_id, token, fuser_code and fuser_id strings, extending NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetFriendInfoRequestJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String fuser_code;
    public String fuser_id;
}
