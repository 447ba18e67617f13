/*
 * Sends the two login flows of the older API through BaseModel's postRequest: sendLogin for a
 * mobile number plus code, and sendAuthorLogin for third-party authorisation. Both fix client_type
 * at 1 and neither sends a token.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.utlis.SecureUtils;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AuthorLoginRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.LoginRequestJson;

public class LoginEngineModel extends BaseModel {
    public LoginEngineModel(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * 发送验证码登录
     * @param mobile 手机
     * @param password 验证码
     * @param gt  回调内容
     */
    public void sendLogin(String mobile, String password, int gt) {
        LoginRequestJson request = new LoginRequestJson();
        request.user_name = mobile;
        // The code is passed through SecureUtils.md5Encode before sending; user_name carries the
        // mobile number, and platform_id is fixed at 20.
        request.pwd = SecureUtils.md5Encode(password);
        request.client_type=1;
        request.platform_id = 20;
        postRequest("public/login/user_login", request.encodeRequest(), gt);
    }

    /**
     * 第三方授权登录
     *@param gt  回调内容
     * @param auth_type 授权类型
     * @param open_id
     * @param oauth_param
     */
    public void sendAuthorLogin(int gt, int auth_type, String open_id,String oauth_param){
        AuthorLoginRequestJson request = new AuthorLoginRequestJson();
        // user_type is fixed at 1, while auth_type, open_id and oauth_param are sent exactly as
        // given.
        request.user_type = 1;
        request.client_type=1;
        request.auth_type=auth_type;
        request.oauth_param= oauth_param;
        request.open_id= open_id;

        postRequest("public/login/oAuthLogin", request.encodeRequest(), gt);
    }


}
