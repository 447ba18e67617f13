/*
 * Fetches the lecture categories by posting a token-only request to the lecture-class path through
 * BaseModel's postRequest, tagged with gt so the callback can tell this reply apart.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 讲座类型
 */
public class LectureTypeDao extends BaseModel {
    public LectureTypeDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendLectureType(int gt) {
        TokenRequest mRequest = new TokenRequest();
        mRequest.token = UserInfoManager.getInstance().getToken();
        postRequest("school/room/lectureClass", mRequest.encodeRequest(), gt);
    }
}
