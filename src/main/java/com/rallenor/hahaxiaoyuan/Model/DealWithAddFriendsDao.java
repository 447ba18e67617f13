/*
 * Answers a friend-application message by posting request_id, message_id and type, along with the
 * current token, to public/friendryapi/addFriendApplyDo. The tag passes to postRequest unchanged.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DealWithAddFriendsRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class DealWithAddFriendsDao extends BaseModel {


    public DealWithAddFriendsDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendDealWithAddFriends(int tag, String request_id, String message_id, int type) {
        DealWithAddFriendsRequestJson requestJson = new DealWithAddFriendsRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.request_id = request_id;
        requestJson.message_id = message_id;
        requestJson.type = type;

        postRequest("public/friendryapi/addFriendApplyDo", requestJson.encodeRequest(), tag);
    }

}
