/*
 * Posts a school/photo/addFile request carrying a name and a type. It uses HttpBuilder directly
 * instead of postRequest and wires the success and error results straight to onResponseCallback.
 * The group_id is not a parameter: it is read from the organization stored in SettingManager at
 * call time.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.CreatePhotoRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

public class CreatePhotoDao extends BaseModel {

    public CreatePhotoDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int tag, String name, int type) {
        CreatePhotoRequestJson requestJson = new CreatePhotoRequestJson();

        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        requestJson.type = type;
        requestJson.name = name;

        // .tag(this) attaches this model instance to the request, while .target(tag) carries the
        // caller's tag back as the target in the success lambda.
        new HttpBuilder("school/photo/addFile")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(tag)
                .success((model, target) -> {
                    // Any JSONException thrown by onRequestSuccess is caught here and only
                    // printed, so it never reaches onRequestFailed.
                    try {
                        onResponseCallback.onRequestSuccess(model, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error((error) -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();
    }



}
