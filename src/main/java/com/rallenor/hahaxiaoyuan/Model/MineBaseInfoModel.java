/*
 * Sends a change to one basic user field to school/user/setUser as a request carrying the user's
 * token, and hands it to the inherited postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.UpdateBaseInfoRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class MineBaseInfoModel extends BaseModel {

    public MineBaseInfoModel(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int type, String value, int curType) {

        UpdateBaseInfoRequestJson requestJson = new UpdateBaseInfoRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.type = type;
        requestJson.value = value;
        // The type argument picks the field and value holds its new text, while curType is only
        // passed through as the last argument of postRequest.
        postRequest("school/user/setUser", requestJson.encodeRequest(), curType);
    }
}
