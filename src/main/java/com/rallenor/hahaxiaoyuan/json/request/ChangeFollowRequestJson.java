/*
 * Holds a token, an integer room id and an integer follow status for a live room.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：直播间 添加和取消关注
 */
public class ChangeFollowRequestJson extends BaseRequestJson {
    public String token;
    public int room_id;
    public int status;    //1=添加关注 0=取消关注
}
