/*
 * Requests the details of one lecture series. A GetLectureSeriesInfoRequestJson with the current
 * token and lecture id is posted unsigned to school/lecture/seriesInfo through
 * BaseModel.postRequest, and the caller's tag is passed on unchanged.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetLectureSeriesInfoRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetLectureSeriesInfoDao extends BaseModel {

    public GetLectureSeriesInfoDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetLectureSeriesInfo(int tag, int lectureId) {
        GetLectureSeriesInfoRequestJson json = new GetLectureSeriesInfoRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.lecture_id = lectureId;
        postRequest("school/lecture/seriesInfo", json.encodeRequest(), tag);
    }

}
