/*
 * Applies to open a lecture room: the token, the lecture id as room_id and the makeUrl argument as
 * email are packed into one request and posted to the room apply-data path with BaseModel's
 * postRequest, tagged with gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.LectureVerifyRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 开通讲座
 */
public class LectureRoomVerifyDao extends BaseModel {
    public LectureRoomVerifyDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendLectureVerify(int gt, int lectureId, String makeUrl) {
        LectureVerifyRequestJson mRequest = new LectureVerifyRequestJson();
        mRequest.token = UserInfoManager.getInstance().getToken();
        mRequest.room_id = lectureId;
        mRequest.email = makeUrl;
        postRequest("school/room/applyData", mRequest.encodeRequest(), gt);
    }
}
