/*
 * Asks for school recommendations. The only parameter is the current user token, which is wrapped
 * in a TokenRequest, encoded and posted to school/square/schoolRmd through BaseModel.postRequest
 * with tg for the reply.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class SchoolRecommendDao extends BaseModel {
    public SchoolRecommendDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendSchoolRecommend( int tg) {
        TokenRequest tokenRequest=new TokenRequest();
        tokenRequest.token= UserInfoManager.getInstance().getToken();
        postRequest("school/square/schoolRmd", tokenRequest.encodeRequest(), tg);
    }
}
