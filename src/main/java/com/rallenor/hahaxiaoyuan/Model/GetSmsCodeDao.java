/*
 * Requests an SMS verification code from public/sms/sendCode through the older postRequest path.
 * It sends mobile, the code type and user_type fixed at 2, with no user token, and passes gt along
 * as the target.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetSmsCodeRequestJson;

public class GetSmsCodeDao extends BaseModel {
    public GetSmsCodeDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendSMSCode(int gt, String phone, int yzm_type){
        GetSmsCodeRequestJson requestJson = new GetSmsCodeRequestJson();
        requestJson.mobile = phone;
        requestJson.type = yzm_type;
        requestJson.user_type = 2;
        postRequest("public/sms/sendCode", requestJson.encodeRequest(), gt);
    }
}
