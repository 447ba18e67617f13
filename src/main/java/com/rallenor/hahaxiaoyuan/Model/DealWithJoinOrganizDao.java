/*
 * Posts a school/group/handlePeople request that carries the current token and the caller's id,
 * type and message_id. The body is encoded by DealWithJoinOrganizRequestJson and sent under the
 * caller's tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DealWithJoinOrganizRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class DealWithJoinOrganizDao extends BaseModel {


    public DealWithJoinOrganizDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendDealWithOpera(int tag, String id, int type, String message_id) {
        DealWithJoinOrganizRequestJson requestJson = new DealWithJoinOrganizRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.id = id;
        requestJson.type = type;
        requestJson.message_id = message_id;

        postRequest("school/group/handlePeople", requestJson.encodeRequest(), tag);
    }



}
