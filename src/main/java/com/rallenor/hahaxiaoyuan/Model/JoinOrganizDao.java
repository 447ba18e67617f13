/*
 * Joins an organisation by its group code: the token, the code and the name as remark go into a
 * request that is sent with HttpBuilder instead of BaseModel's postRequest, with success and error
 * wired straight to the constructor's callback.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.JoinOrganizRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

/**
 * 加入组织
 */
public class JoinOrganizDao extends BaseModel {
    public JoinOrganizDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendJoinOrganiz(String code, String name, int gt) {
        JoinOrganizRequestJson request = new JoinOrganizRequestJson();
        request.token = UserInfoManager.getInstance().getToken();
        request.group_code = code;
        request.remark = name;
        new HttpBuilder("school/group/joinGroup")
                .params(onBindRequestEntity(request.encodeRequest()))
                .tag(this)
                .target(gt)
                .success((model, target) -> {
                    // onRequestSuccess can throw JSONException; it is caught and printed here so
                    // it does not escape the lambda.
                    try {
                        onResponseCallback.onRequestSuccess(model, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();
    }
}
