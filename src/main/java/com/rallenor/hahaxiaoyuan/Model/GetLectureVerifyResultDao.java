/*
 * Posts a bare TokenRequest to school/room/authData through BaseModel.postRequest. The session
 * token is the only input this request carries, and the caller's tag is passed on unchanged.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetLectureVerifyResultDao extends BaseModel {

    public GetLectureVerifyResultDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetLectureVerifyResult(int tag) {
        TokenRequest json = new TokenRequest();
        json.token = UserInfoManager.getInstance().getToken();
        postRequest("school/room/authData", json.encodeRequest(), tag);
    }

}
