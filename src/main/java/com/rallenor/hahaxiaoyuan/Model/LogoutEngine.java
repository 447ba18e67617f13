/*
 * Logs the app out: a request holding the stored token and client_type 1 is posted to the user
 * logout path through BaseModel's postRequest, with gt identifying the call.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.LogouAppRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * app退出登录
 */
public class LogoutEngine extends BaseModel {
    public LogoutEngine(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendLogout(int gt){
        LogouAppRequestJson request =  new LogouAppRequestJson();
        request.client_type=1;
        request.token= UserInfoManager.getInstance().getToken();

        postRequest("school/user/logout", request.encodeRequest(), gt);
    }
}
