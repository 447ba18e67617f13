/*
 * Marks a single message as read by posting its id with the current user's token to the message
 * endpoint; the reply goes to the constructor's OnResponseCallback, together with the caller's gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.OperaReadRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class OperaReadDao extends BaseModel {
    public OperaReadDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendIsRead(int gt, int id) {
        OperaReadRequestJson requestJson = new OperaReadRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.id = id;

        postRequest("public/message/messageHasRead", requestJson.encodeRequest(), gt);
    }
}
