/*
 * Posts the current token, encoded by TokenRequest, to the fixed path "school/room/myRoom" through
 * BaseModel.postRequest, with gt passed as the tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetFansNumDao extends BaseModel {
    public GetFansNumDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetFansNum(int gt) {
        TokenRequest tokenRequest = new TokenRequest();
        // The token is read at call time, so a token changed in UserInfoManager between calls is
        // picked up by the next request.
        tokenRequest.token = UserInfoManager.getInstance().getToken();
        postRequest("school/room/myRoom", tokenRequest.encodeRequest(), gt);
    }
}
