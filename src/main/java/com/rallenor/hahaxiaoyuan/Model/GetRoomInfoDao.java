/*
 * Fetches chat room info from school/room/roomInfo. Only the current token is sent, in a
 * TokenRequest through postRequest, with gt as the target.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 获取聊天信息，唯一Code,
 */
public class GetRoomInfoDao extends BaseModel {
    public GetRoomInfoDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetRoomInfo(int gt){
        TokenRequest requestJson = new TokenRequest();
        requestJson.token = UserInfoManager.getInstance().getToken();
        postRequest( "school/room/roomInfo", requestJson.encodeRequest(), gt);
    }
}
