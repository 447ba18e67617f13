/*
 * Posts id, email and type, set on the public fields beforehand, plus the current token, to
 * public/common/sendEmail through BaseModel.postRequest, with no timestamp or sign.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SendEmailRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 描述：转发
 *
 */

public class SendEmailDao extends BaseModel {

    public SendEmailDao(OnResponseCallback callback) {
        super(callback);
    }

    public String id;
    public String email;
    public String type;

    /**
     * Reads id, email and type at call time, so assign them first. Unset ones stay null on
     * requestJson.
     */
    public void sendRequest(int gt) {
        SendEmailRequestJson requestJson = new SendEmailRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.id = id;
        requestJson.email = email;
        requestJson.type = type;

        postRequest("public/common/sendEmail", requestJson.encodeRequest(), gt);
    }

}
