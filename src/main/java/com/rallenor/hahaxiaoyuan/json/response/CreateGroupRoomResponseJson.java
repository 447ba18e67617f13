/*
 * Copies room_id, room_name and room_icon from the response content into public strings; absent
 * keys give empty strings, and a null content leaves all three null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.io.Serializable;

public class CreateGroupRoomResponseJson extends BaseResponseJson implements Serializable {

    public String room_id;
    public String room_name;
    public String room_icon;

    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            room_id = contentJson.optString("room_id");
            room_name = contentJson.optString("room_name");
            room_icon = contentJson.optString("room_icon");
        }
    }

}
