/*
 * Asks whether the current user has opened a lecture room: a token-only request is posted to the
 * user-info path of the older API through BaseModel's postRequest, tagged with gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 是否开通过讲座
 */
public class IsOpenLectureRoomDao extends BaseModel {
    public IsOpenLectureRoomDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendIsOpenLecture(int gt) {
        TokenRequest request = new TokenRequest();
        request.token = UserInfoManager.getInstance().getToken();
        postRequest("school/user/userInfo", request.encodeRequest(), gt);
    }
}
