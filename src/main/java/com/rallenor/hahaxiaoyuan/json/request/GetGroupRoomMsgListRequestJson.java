/*
 * Holds room_id and token strings; extends NewBaseRequestJson for this request.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetGroupRoomMsgListRequestJson extends NewBaseRequestJson {

    public String room_id;
    public String token;
}
