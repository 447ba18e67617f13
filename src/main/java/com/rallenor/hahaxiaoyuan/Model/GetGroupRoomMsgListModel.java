/*
 * Holds a chat room's id, name and icon read from a JSON object.
 */
package com.rallenor.hahaxiaoyuan.Model;

import org.json.JSONObject;

public class GetGroupRoomMsgListModel {
    public String room_id;
    public String room_name;
    public String room_icon;

    /**
     * A null object returns early and leaves the fields as they were. Missing keys become empty
     * strings through optString.
     */
    public void parse(JSONObject jobj) {
        if (jobj == null) {
            return;
        }
        room_id = jobj.optString("room_id");
        room_name = jobj.optString("room_name");
        room_icon = jobj.optString("room_icon");

    }

}
