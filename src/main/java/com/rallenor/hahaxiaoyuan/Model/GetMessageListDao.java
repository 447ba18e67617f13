/*
 * Posts a message list request to school/message/messageList with the current token, the page and
 * the message type, passing gt through to postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetMessageListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 *消息
 */
public class GetMessageListDao extends BaseModel {
    public GetMessageListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetMessageList(int gt, int type, int page){
        GetMessageListRequestJson requestJson = new GetMessageListRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        // page and type are sent as given, with no range or default check.
        requestJson.page = page;
        requestJson.type=type;
        postRequest("school/message/messageList", requestJson.encodeRequest(), gt);
    }
}
