/*
 * Fetches contest module data by posting only the current user's token to contestModular. gt is
 * passed along as the tag of the reply.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class ContestTabDao extends BaseModel {

    public ContestTabDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt) {
        TokenRequest requestJson = new TokenRequest();
        requestJson.token = UserInfoManager.getInstance().getToken();
        postRequest("school/lecture/contestModular", requestJson.encodeRequest(), gt);
    }
}
