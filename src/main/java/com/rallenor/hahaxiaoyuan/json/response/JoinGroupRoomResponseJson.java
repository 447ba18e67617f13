/*
 * Reads the joined room's name and icon. Absent keys give empty strings, and both stay null when
 * contentJson is null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

/**
 * 加入群房间返回json
 */
public class JoinGroupRoomResponseJson extends BaseResponseJson {
    public String room_name;
    public String room_icon;

    @Override
    protected void parseCustom(String content) {
        if(contentJson != null){
            room_name = contentJson.optString("room_name");
            room_icon = contentJson.optString("room_icon");
        }
    }
}
