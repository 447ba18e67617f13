/*
 * Requests the recently joined members of the organization held by SettingManager from
 * school/group/isNewJoin, sending the current token and that group_id through postRequest with the
 * caller's gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 新加入成员
 */
public class GetNewPeopleDao extends BaseModel {
    public GetNewPeopleDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * 获取最新成员名单
     */
    public void sendGetNewPeople(int gt) {
        GetDataByGroupIdRequestJson requestJson = new GetDataByGroupIdRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        // getDBOrganiz() must return a stored organization, since its group_id is read directly.
        requestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        postRequest("school/group/isNewJoin", requestJson.encodeRequest(), gt);
    }
}
