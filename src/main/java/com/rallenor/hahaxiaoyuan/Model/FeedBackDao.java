/*
 * Posts user feedback text: sendRequest puts the current token and desc into a FeedBackRequestJson
 * and sends its encoded form to "school/user/feedBack" through BaseModel.postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.FeedBackRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class FeedBackDao extends BaseModel {

    public FeedBackDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt, String desc) {
        FeedBackRequestJson json = new FeedBackRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        // desc is sent as given, with no empty check.
        json.desc = desc;

        postRequest("school/user/feedBack"
                , json.encodeRequest()
                , gt);
    }
}
