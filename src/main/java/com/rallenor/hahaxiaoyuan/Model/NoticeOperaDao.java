/*
 * Sends a sign-up operation for a notice to school/notice/sign_up. The request carries the notice
 * id, a numeric status and content text along with the user's token.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.NoticeOperaRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class NoticeOperaDao extends BaseModel {

    public NoticeOperaDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendNoticeOpera(int gt,String id, int status, String content) {

        NoticeOperaRequestJson requestJson = new NoticeOperaRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.id = id;
        requestJson.status = status;
        requestJson.content = content;
        // gt is passed unchanged as the last argument of postRequest, and the response comes back
        // through the callback given to the constructor.
        postRequest("school/notice/sign_up", requestJson.encodeRequest(),gt);
    }
}
