/*
 * Requests an SMS verification code for a phone number from public/sms/sendCode, using the
 * HttpBuilder chain directly instead of postRequest. The body carries the mobile, the code type
 * and a user_type fixed at 2, wrapped by onBindRequestEntity. Success goes to onRequestSuccess and
 * errors go to onRequestFailed.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetSmsCodeRequestJson;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

public class GetSMSEngineModel extends BaseModel {
    public GetSMSEngineModel(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendSMSCode(String phone, int yzm_type, int gt){
        GetSmsCodeRequestJson requestJson = new GetSmsCodeRequestJson();
        requestJson.mobile = phone;
        requestJson.type = yzm_type;
        requestJson.user_type = 2;
        new HttpBuilder("public/sms/sendCode")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success((model, target) ->{
                    // onRequestSuccess can throw JSONException, which the lambda cannot rethrow,
                    // so the exception is caught and only printed.
                    try {
                        onResponseCallback.onRequestSuccess(model,target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error((error) -> {
                    // The error array is read by position: element 0 becomes the message string,
                    // and element 1 is turned into a tag by getErrorTag.
                    onResponseCallback.onRequestFailed(error[0].toString(),getErrorTag(error[1]));
                })
                .post();
    }
}
