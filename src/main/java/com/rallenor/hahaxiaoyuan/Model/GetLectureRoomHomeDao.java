/*
 * Loads one page of a lecture room's home data. The token, room id, page number and a user type go
 * into GetLectureRoomHomeRequestJson and are posted to school/room/roomHome. Here the tag comes
 * first, and all four parameters are int, so arguments passed in the wrong order still compile
 * silently.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetLectureRoomHomeRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetLectureRoomHomeDao extends BaseModel {

    public GetLectureRoomHomeDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendLectureRoomHome(int tag, int pageCount, int userType, int roomId) {
        GetLectureRoomHomeRequestJson json = new GetLectureRoomHomeRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.room_id = roomId;
        json.page = pageCount;
        json.type = userType;
        postRequest("school/room/roomHome", json.encodeRequest(), tag);
    }

}
