/*
 * Sends two registration posts through HttpBuilder: sendRegister for a plain phone account and
 * sendAuthorBind for an account tied to a third-party login. Each method fills a request JSON
 * object, encodes it, wraps it with onBindRequestEntity from BaseModel, and posts it to a
 * public/register path. Success and failure both come back through the OnResponseCallback given to
 * the constructor. The caller's gt value is passed as the target so the caller can tell which
 * request answered.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AuthorBindNewPhoneRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.RegisterRequestJson;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

public class RegisterEngineModel extends BaseModel {
    public RegisterEngineModel(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRegister(String realname, String mobile,String pwd,String code,int user_type,String school,int gt) {
        RegisterRequestJson requestJson = new RegisterRequestJson();
        requestJson.mobile = mobile;
        requestJson.pwd = pwd;
        requestJson.code = code;
        requestJson.type = user_type;
        requestJson.school = school;
        requestJson.realname = realname;
        // client_type is fixed to 1 and platform_id to the number 20, while the caller's user_type
        // fills the type field.
        requestJson.client_type = 1;
        requestJson.platform_id = 20;
        // tag(this) ties the request to this model, and target(gt) carries the caller's code back
        // with the reply.
        new HttpBuilder("public/register/reg" )
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success((m,t)->{
                    // A JSONException thrown while the callback handles the reply is only printed,
                    // so the caller gets neither a success nor a failure for it.
                    try {
                        onResponseCallback.onRequestSuccess( m, t);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();
    }

    public void sendAuthorBind(int gt,String mobile,int auth_type,String oauth_param,
                               String open_id,String pwd,String code,String school,String realname,int type,String portrait) {
        AuthorBindNewPhoneRequestJson requestJson = new AuthorBindNewPhoneRequestJson();
        requestJson.mobile = mobile;
        requestJson.auth_type = auth_type;
        requestJson.oauth_param = oauth_param;
        requestJson.open_id = open_id;
        requestJson.pwd = pwd;
        requestJson.code = code;
        requestJson.school = school;
        requestJson.realname = realname;
        requestJson.client_type = 1;
        // platform_id is set as the string "20" here, where sendRegister sets the number 20, to
        // match each request class's field type.
        requestJson.platform_id = "20";
        requestJson.type = type;
        requestJson.portrait = portrait;
        // Same flow as sendRegister; on failure, error[0] is passed on as text and error[1] is
        // mapped through getErrorTag.
        new HttpBuilder("public/register/regAhtuByPassenger" )
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success((m,t)->{
                    try {
                        onResponseCallback.onRequestSuccess( m, t);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();
    }
}
