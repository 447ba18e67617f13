/*
 * Sends a lecture password check through BaseModel.postRequest. The encoded body holds the current
 * user's token, the lecture id and the entered password.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.CheckPasswordRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class CheckPasswordDao extends BaseModel {
    public CheckPasswordDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * gt is passed through as the tag the response callback receives. The password is copied as
     * given, with no empty check.
     */
    public void sendRequest(int lecture_id, String password, int gt) {
        CheckPasswordRequestJson checkPasswordRequestJson = new CheckPasswordRequestJson();
        checkPasswordRequestJson.token = UserInfoManager.getInstance().getToken();
        checkPasswordRequestJson.lecture_id = lecture_id;
        checkPasswordRequestJson.password = password;
        postRequest("school/lecture_list/checkPassword", checkPasswordRequestJson.encodeRequest(), gt);
    }
}
