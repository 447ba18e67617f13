/*
 * Binds a third-party login to a mobile number by posting to public/login/oAuthBind; it repeats
 * BaseModel.postRequest's HttpBuilder chain inline and reports through the same callback.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AuthorBindRequestJson;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

public class AuthorBindEngine extends BaseModel {
    public AuthorBindEngine(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendAuthorBind(int gt, int type, String mobile, String code, String xtransformName, String accressToken) {

        AuthorBindRequestJson authorBindRequestJson = new AuthorBindRequestJson();
        authorBindRequestJson.mobile = mobile;
        // The client type is fixed at 1 on every call, while auth_type takes the caller's type.
        authorBindRequestJson.client_type = 1;
        authorBindRequestJson.auth_type = type;
        // The xtransformName argument goes into oauth_param, and accressToken goes into open_id.
        authorBindRequestJson.oauth_param = xtransformName;
        authorBindRequestJson.open_id = accressToken;
        authorBindRequestJson.code = code;
        new HttpBuilder("public/login/oAuthBind")
                //  请求参数
                .params(onBindRequestEntity(authorBindRequestJson.encodeRequest()))
                //  请求标记（可空）
                .tag(this)
                //  what参数值
                .target(gt)
                //  请求成功(等于200)
                .success((object, target) -> {
                    // A JSONException thrown by the callback is printed and swallowed, so
                    // onRequestFailed is not called for it.
                    try {
                        onResponseCallback.onRequestSuccess(object, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                //  请求异常
                .error(throwable -> {
                    // The error array carries the message at index 0 and the tag at index 1;
                    // getErrorTag turns the tag into an int, or 0 if it cannot be parsed.
                    onResponseCallback.onRequestFailed(throwable[0].toString(), getErrorTag(throwable[1]));

                })
                //  执行POST请求
                .post();
    }

}
