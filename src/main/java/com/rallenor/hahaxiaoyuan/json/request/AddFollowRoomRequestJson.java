/*
 * Adds a room id and follow status to the TokenRequest fields.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：关注和取消关注直播间
 */
public class AddFollowRoomRequestJson extends TokenRequest {
    public int room_id;
    public int status;
}
