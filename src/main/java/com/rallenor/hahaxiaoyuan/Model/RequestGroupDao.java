/*
 * Sends a request to join a circle group. The current token, group_id and other_id go into a
 * RequestGroupEntity, which is encoded and posted to school/group/requestGroup through
 * BaseModel.postRequest, tagged with tg for the callback.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.RequestGroupEntity;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 功能介绍：圈子申请加入群
 */
public class RequestGroupDao extends BaseModel {

    public RequestGroupDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequestGroup(int tg,int group_id,String other_id) {
        RequestGroupEntity requestJson = new RequestGroupEntity();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_id = group_id;
        requestJson.other_id = other_id;

        postRequest("school/group/requestGroup",requestJson.encodeRequest(), tg);

    }
}
