/*
 * Fetches one page of lectures for a class and a type. It posts a GetLectureListRequestJson
 * holding the current token to school/lecture_list/lectureList via BaseModel.postRequest. The page
 * number goes through with no range check, and tg is handed on unchanged.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetLectureListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetLectureListDao1 extends BaseModel {

    public GetLectureListDao1(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int class_id, int type, int page, int tg) {
        GetLectureListRequestJson json = new GetLectureListRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.class_id = class_id;
        json.type = type;
        json.page = page;
        postRequest("school/lecture_list/lectureList", json.encodeRequest(), tg);
    }

}
