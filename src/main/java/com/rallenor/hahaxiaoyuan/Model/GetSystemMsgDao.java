/*
 * Asks the server for system messages by posting only the current user's token, and leaves it to
 * the inherited postRequest to route the reply to the callback with the caller's type.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 系统消息
 */
public class GetSystemMsgDao extends BaseModel {

    public GetSystemMsgDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetSystemMsg(int type) {
        TokenRequest json=new TokenRequest();
        json.token= UserInfoManager.getInstance().getToken();
        postRequest("public/message/systemMessage",json.encodeRequest(), type);
    }
}
