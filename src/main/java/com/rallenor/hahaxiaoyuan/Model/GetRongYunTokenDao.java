/*
 * Asks public/rongyapi/refreshToken for a refreshed token. Only the current user token is sent, in
 * a TokenRequest body, through BaseModel.postRequest with gt as the target.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetRongYunTokenDao extends BaseModel {
    public GetRongYunTokenDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt) {
        TokenRequest requestJson = new TokenRequest();
        requestJson.token = UserInfoManager.getInstance().getToken();
        postRequest("public/rongyapi/refreshToken", requestJson.encodeRequest(), gt);
    }
}
