/*
 * Wraps the "room_info" object of the response in a RoomInfo.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.RoomInfo;

import org.json.JSONObject;

/**
 * 获取群房间信息返回json
 */
public class GetRoomInfoResponseJson extends BaseResponseJson {
    public RoomInfo roomInfo;

    @Override
    protected void parseCustom(String content) {
        if(contentJson != null){
            JSONObject roomInfoJson = contentJson.optJSONObject("room_info");
            RoomInfo info = new RoomInfo();
            // Nothing checks roomInfoJson here. When "room_info" is absent or not an object, parse
            // receives null and roomInfo is still assigned.
            info.parse(roomInfoJson);
            roomInfo = info;
        }
    }
}
