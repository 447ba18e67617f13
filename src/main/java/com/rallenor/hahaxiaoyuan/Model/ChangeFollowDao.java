/*
 * Sets the follow status of a lecture room. It posts the current token, room_id and status to
 * school/lecture/addFollow through BaseModel.postRequest, and the outcome returns through the
 * callback under gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.ChangeFollowRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class ChangeFollowDao extends BaseModel {
    public ChangeFollowDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * The argument order here is room, status, then tag, unlike the tag-first signatures of the
     * other models.
     */
    public void sendRequest(int room_id, int status, int gt) {
        ChangeFollowRequestJson changeFollowRequestJson = new ChangeFollowRequestJson();
        changeFollowRequestJson.token = UserInfoManager.getInstance().getToken();
        changeFollowRequestJson.room_id = room_id;
        changeFollowRequestJson.status = status;
        postRequest("school/lecture/addFollow", changeFollowRequestJson.encodeRequest(), gt);
    }
}
