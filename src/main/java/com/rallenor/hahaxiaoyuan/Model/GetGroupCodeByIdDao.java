/*
 * Posts the token and the given group id to "school/group/groupCode" through BaseModel.postRequest
 * with gt as the tag, asking the server for that group's code.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetGroupCodeByIdRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetGroupCodeByIdDao extends BaseModel {
    public GetGroupCodeByIdDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetGroupCode(int gt, String groupId) {
        GetGroupCodeByIdRequest request = new GetGroupCodeByIdRequest();
        request.token = UserInfoManager.getInstance().getToken();
        // groupId is sent as given, with no empty check.
        request.group_id = groupId;
        postRequest("school/group/groupCode", request.encodeRequest(), gt);
    }

}
