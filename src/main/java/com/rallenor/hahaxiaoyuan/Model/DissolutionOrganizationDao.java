/*
 * Posts group_id with the current token to school/group/outGroup. It reuses
 * GetDataByGroupIdRequestJson as the body and sends it under the caller's tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class DissolutionOrganizationDao extends BaseModel {


    public DissolutionOrganizationDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendDissOrganiz(int tag, int group_id) {
        GetDataByGroupIdRequestJson requestJson = new GetDataByGroupIdRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_id = group_id;

        postRequest("school/group/outGroup", requestJson.encodeRequest(), tag);
    }

}
