/*
 * Posts a sign-up for an activity. sendOpeara fills an InfoOperaRequestJson with the given id,
 * status and content plus the current token, encodes it, and passes it to the inherited
 * postRequest with gt, so the reply reaches the constructor's OnResponseCallback.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.InfoOperaRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/*发送报名参与活动请求*/
public class SignInfoOperaDao extends BaseModel {
    public SignInfoOperaDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendOpeara(int gt,String id,int status,String content) {
        String requestEntity;
        InfoOperaRequestJson json = new InfoOperaRequestJson();
        json.id = id;
        json.status = status;
        json.content = content;
        json.token = UserInfoManager.getInstance().getToken();
        requestEntity = json.encodeRequest();
        postRequest("school/news/sign_up", requestEntity, gt);
    }
}
