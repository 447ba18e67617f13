/*
 * Fetches one page of lectures for a seminar id. It posts a GetLectureListRequestJson3 holding the
 * token, page and seminar_id to school/lecture_list/oneLecture through BaseModel.postRequest.
 * GetLectureListDao4 reuses the same request type for another path.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetLectureListRequestJson3;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetLectureListDao3 extends BaseModel {

    public GetLectureListDao3(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int seminar_id, int page, int tg) {
        GetLectureListRequestJson3 json = new GetLectureListRequestJson3();
        json.token = UserInfoManager.getInstance().getToken();
        json.page = page;
        json.seminar_id = seminar_id;
        postRequest("school/lecture_list/oneLecture", json.encodeRequest(), tg);
    }

}
