/*
 * Fetches the list of group types for a given type value, sending it with the current login token.
 * Success and failure go to the constructor's callback under the caller's what code.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetOrganizTypeRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

public class GetOrganizTypeDao extends BaseModel {

    public GetOrganizTypeDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * Desc    :  获取类型列表
     */
    public void sendGetOrganizType(int what, int type) {
        GetOrganizTypeRequestJson json = new GetOrganizTypeRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        // The type is passed through with no check.
        json.type = type;
        new HttpBuilder("school/group/groupType")
                .params(this.onBindRequestEntity(json.encodeRequest()))
                .tag(this)
                .target(what)
                .success((model, target) -> {
                    // A JSONException raised while the callback handles the reply is swallowed
                    // after its stack trace is printed, so onRequestFailed is not called for it.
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
