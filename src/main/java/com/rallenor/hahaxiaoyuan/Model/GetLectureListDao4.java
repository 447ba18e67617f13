package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetLectureListRequestJson3;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * Posts a seminar lecture request to school/lecture_list/twoLecture through BaseModel.postRequest,
 * reusing the GetLectureListRequestJson3 body that GetLectureListDao3 uses.
 */
public class GetLectureListDao4 extends BaseModel {

    public GetLectureListDao4(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int seminar_id, int tg) {
        GetLectureListRequestJson3 json = new GetLectureListRequestJson3();
        json.token = UserInfoManager.getInstance().getToken();
        // The page is fixed at 1 and there is no page parameter, so callers of this path only ever
        // get the first page.
        json.page = 1;
        json.seminar_id = seminar_id;
        postRequest("school/lecture_list/twoLecture", json.encodeRequest(), tg);
    }

}
