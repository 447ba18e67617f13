/*
 * Adds a label to the current organization by calling HttpBuilder directly, instead of
 * BaseModel.postRequest, and routes the outcome to the OnResponseCallback. title must be set
 * before sendRequest is called, and group_id comes from the organization stored in SettingManager.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddLaberRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

public class AddLaberDao extends BaseModel {

    public String title;
    public AddLaberDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt){
        AddLaberRequestJson requestJson = new AddLaberRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        requestJson.title = title;
        // tag(this) passes this object as the request tag, and target carries gt back to the
        // callback so callers can tell their requests apart.
        new HttpBuilder("public/common/addLabel")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success((model, target) -> {
                    try {
                        onResponseCallback.onRequestSuccess(model,target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> {
                    // error[0] supplies the message, and error[1] is mapped to a tag by
                    // getErrorTag.
                    onResponseCallback.onRequestFailed(error[0].toString(),getErrorTag(error[1]));
                })
                .post();
    }



}
