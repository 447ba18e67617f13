/*
 * Requests the people list of a group chosen by the caller, unlike GetMemberlListDao, which reads
 * the group from SettingManager. It posts the token and group_id to school/group/peopleList with
 * gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 获取用户列表信息
 */

public class GetOrganizMemberDao extends BaseModel {
    public GetOrganizMemberDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);

    }

    /**
     * 用户列表信息
     */
    public void sendMemberList(int gt, int group_id) {
        GetDataByGroupIdRequestJson requestJson = new GetDataByGroupIdRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        // group_id comes straight from the caller, so no stored organization is needed here.
        requestJson.group_id = group_id;

        postRequest("school/group/peopleList", requestJson.encodeRequest(), gt);

    }


}
