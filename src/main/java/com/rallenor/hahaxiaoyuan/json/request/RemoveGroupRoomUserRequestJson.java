/*
 * Request body naming a room and the user to remove, alongside a user_id and the token.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:聊天组踢人
 */
public class RemoveGroupRoomUserRequestJson extends NewBaseRequestJson {

    public String room_id;
    public String remove_user_id;
    public String token;
    public String user_id;
}
