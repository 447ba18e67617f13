/*
 * Requests one group's structure by posting the current login token and the given group_id to
 * school/group/frame through the inherited postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetOrganizStructDao extends BaseModel {

    public GetOrganizStructDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetOrganizStruce(int what, int group_id) {
        RequestEntity mEntity = new RequestEntity();
        GetDataByGroupIdRequestJson json = new GetDataByGroupIdRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.group_id = group_id;
        // The what code goes to postRequest unchanged, and the caller uses it to identify this
        // reply.
        postRequest("school/group/frame",
                json.encodeRequest(), what
        );

    }
}
