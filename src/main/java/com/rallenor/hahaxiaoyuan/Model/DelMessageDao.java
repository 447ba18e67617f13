/*
 * Deletes a message by posting its int id and the current token to public/message/deleteMessage
 * under the caller's tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DelMessageRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class DelMessageDao extends BaseModel {


    public DelMessageDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendDelMessage(int tag, int id) {
        DelMessageRequestJson requestJson = new DelMessageRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.id = id;

        postRequest("public/message/deleteMessage", requestJson.encodeRequest(), tag);
    }

}
