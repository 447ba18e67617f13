/*
 * Holds room_id, user_id and token strings; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetGroupRoomUserListRequestJson extends NewBaseRequestJson {

    public String room_id;
    public String user_id;
    public String token;
}
