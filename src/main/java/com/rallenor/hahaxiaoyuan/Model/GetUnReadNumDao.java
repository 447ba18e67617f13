/*
 * Asks the server for the current user's unread message count, posting only the token and letting
 * the inherited postRequest pass the reply to the callback with the caller's type.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 消息
 */
public class GetUnReadNumDao extends BaseModel {

    public GetUnReadNumDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * 获取未读消息数量
     *
     */
    public void sendGetUnReadNum(int type) {
        TokenRequest json=new TokenRequest();
        json.token= UserInfoManager.getInstance().getToken();
        postRequest("public/message/has_not_read",json.encodeRequest(), type);
    }

}
