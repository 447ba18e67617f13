/*
 * Re-sends an item. Callers set id, type, title and other_id on the instance, then call
 * sendRequest, which copies them with the current token into an AgainSendRequestJson and posts it
 * to public/common/againSend.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AgainSendRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class AgainSendDao extends BaseModel {

    /**
     * These fields are read only when sendRequest runs, so they must be set before that call; any
     * unset field is copied as null.
     */
    public String id;
    public String type;
    public String title;
    public String other_id;

    public AgainSendDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt) {
        AgainSendRequestJson againSendRequestJson = new AgainSendRequestJson();
        againSendRequestJson.token = UserInfoManager.getInstance().getToken();
        againSendRequestJson.id = this.id;
        againSendRequestJson.type = this.type;
        againSendRequestJson.title = this.title;
        againSendRequestJson.other_id = this.other_id;
        postRequest("public/common/againSend", againSendRequestJson.encodeRequest(), gt);
    }
}
