/*
 * Reads room header values and a member list from the content object: is_main as an int, name,
 * icon and user count as strings, and one GetGroupRoomUserInfo per "list" entry.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetGroupRoomUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class GetGroupRoomUserListResponseJson extends BaseResponseJson {
    public int is_main;// 是否访问主窗口 1是 0不是
    public String room_name;// 房间名
    public String room_icon;// 房间ICON
    public String count_user;// 房间内人数
    public ArrayList<GetGroupRoomUserInfo> infoList=new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            is_main=contentJson.optInt("is_main");
            room_name=contentJson.optString("room_name");
            room_icon=contentJson.optString("room_icon");
            count_user=contentJson.optString("count_user");

            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    // There is no per-entry check here. Each index yields one info, so a
                    // five-element array gives five items, and a null element is passed to
                    // GetGroupRoomUserInfo.parse as it is.
                    GetGroupRoomUserInfo info=new GetGroupRoomUserInfo();
                    info.parse(dataJA.optJSONObject(i));
                    infoList.add(info);
                }
            }
        }
    }
}
