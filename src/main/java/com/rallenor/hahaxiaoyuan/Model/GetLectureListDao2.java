/*
 * Fetches one page of a lecture list. Only the current token and the page go into
 * GetLectureListRequestJson2, which BaseModel.postRequest sends unsigned to
 * school/lecture_list/rmdLecture, with tg passed through unchanged.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetLectureListRequestJson2;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetLectureListDao2 extends BaseModel {

    public GetLectureListDao2(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int page, int tg) {
        GetLectureListRequestJson2 json = new GetLectureListRequestJson2();
        json.token = UserInfoManager.getInstance().getToken();
        json.page = page;
        postRequest("school/lecture_list/rmdLecture", json.encodeRequest(), tg);
    }

}
