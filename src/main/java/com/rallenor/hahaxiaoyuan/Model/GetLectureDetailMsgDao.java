/*
 * Posts a lecture detail request through BaseModel.postRequest to the relative path
 * school/lecture/ordinaryHome. The body carries the session token with the lecture and room ids.
 * Unlike the NewBaseModel requests, no timestamp or sign is added.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetLectureDetailMsgRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetLectureDetailMsgDao extends BaseModel {

    public GetLectureDetailMsgDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int lectureId, int roomId, int tg) {
        GetLectureDetailMsgRequestJson json = new GetLectureDetailMsgRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.lecture_id = lectureId;
        json.room_id = roomId;
        postRequest("school/lecture/ordinaryHome", json.encodeRequest(), tg);
    }

}
