/*
 * Requests the home data of a lecture series. It posts the token, lecture id and room id in a
 * GetLectureSeriesHomeRequestJson to school/lecture/seriesHome through BaseModel.postRequest. The
 * tag leads three int parameters, so swapped arguments would still compile.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetLectureSeriesHomeRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetLectureSeriesHomeDao extends BaseModel {

    public GetLectureSeriesHomeDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetLectureSeriesHome(int tag, int lectureId, int roomId) {
        GetLectureSeriesHomeRequestJson json = new GetLectureSeriesHomeRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.lecture_id = lectureId;
        json.room_id = roomId;
        postRequest("school/lecture/seriesHome", json.encodeRequest(), tag);
    }

}
