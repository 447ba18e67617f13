/*
 * Posts the current token and a page number to school/message/groupMessage through postRequest,
 * with gt passed along.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.PageRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 获取组织消息列表
 */

public class GetOrganizMsgDao extends BaseModel {


    public GetOrganizMsgDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * 组织消息列表
     */
    public void sendGetOrganizMsg(int gt,int page) {
        PageRequestJson requestJson = new PageRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        // page is sent as given; nothing here tracks, advances or checks it.
        requestJson.page = page;
        postRequest("school/message/groupMessage", requestJson.encodeRequest(), gt);
    }


}
