/*
 * Sends a follow request for a lecture room through BaseModel.postRequest, using the caller's
 * status and room id plus the current login token. The response goes to the callback passed to the
 * constructor.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddFollowRoomRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class AddFollowRoomDao extends BaseModel {

    public AddFollowRoomDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendAddFollow(int gt, int status, int room_id) {
        AddFollowRoomRequestJson requestJson = new AddFollowRoomRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.status = status;
        requestJson.room_id = room_id;
        postRequest("school/lecture/addFollow",requestJson.encodeRequest(),gt);
    }





}
