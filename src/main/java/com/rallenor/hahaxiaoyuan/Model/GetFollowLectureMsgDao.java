/*
 * Asks for one page of followed lectures by posting the token and the caller's page number to
 * "school/room/followLecture" through BaseModel.postRequest, with gt as the tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetLectureListRequestJson2;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetFollowLectureMsgDao extends BaseModel {
    public GetFollowLectureMsgDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int page,int gt){
        GetLectureListRequestJson2 requestJson=new GetLectureListRequestJson2();
        requestJson.token= UserInfoManager.getInstance().getToken();
        // page is sent unchanged and is not range-checked here, so the caller decides where paging
        // starts.
        requestJson.page=page;
        postRequest("school/room/followLecture",requestJson.encodeRequest(),gt);
    }
}
