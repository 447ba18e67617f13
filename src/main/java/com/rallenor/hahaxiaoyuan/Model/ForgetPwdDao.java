/*
 * Sends a mobile number, code and new password to "public/login/forget_password" with no token or
 * sign: sendForgetPwd fills a ForgetPwdRequestJson and posts it through BaseModel.postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.ForgetPwdRequestJson;

public class ForgetPwdDao extends BaseModel {

    public ForgetPwdDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendForgetPwd(int tg, String mobile, String code, String newpsw) {
        // No token is set, unlike the other BaseModel requests in this set.
        ForgetPwdRequestJson json = new ForgetPwdRequestJson();
        json.mobile = mobile;
        json.code = code;
        json.newpsw = newpsw;

        postRequest("public/login/forget_password"
                , json.encodeRequest()
                , tg);
    }
}
