/*
 * Posts a discussion entry to public/common/addDiscuss through BaseModel.postRequest. Callers set
 * column_id, content and type on the instance before calling sendRequest, and the current login
 * token is added at send time.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddDiscussRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class AddDiscussDao extends BaseModel {

    public String column_id;
    public String content;
    public String type;

    public AddDiscussDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt){
        AddDiscussRequestJson requestJson = new AddDiscussRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.column_id = column_id;
        requestJson.content = content;
        requestJson.type = type;
        postRequest("public/common/addDiscuss",requestJson.encodeRequest(),gt);
    }

}
