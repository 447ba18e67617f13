/*
 * Submits a friend request through BaseModel.postRequest with the target id, the remark and the
 * current token. The response reaches the callback passed to the constructor.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddFriendRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class AddFriendDao extends BaseModel {

    public AddFriendDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendAddFriend(int gt,String friend_id,String remark) {
        AddFriendRequestJson requestJson = new AddFriendRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.friend_id = friend_id;
        requestJson.remark = remark;
        // from_type is always sent as 1; callers have no parameter to change it.
        requestJson.from_type = 1;
        postRequest("public/friendryapi/addFriendApply",requestJson.encodeRequest(),gt);
    }

}
