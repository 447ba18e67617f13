/*
 * Requests a page of lectures from school/lecture/index with the current token and the page held
 * in the page field, passing gt to postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetOnlineLectureMsgRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 获取讲座
 *
 */
public class GetOnlineLectureMsgDao extends BaseModel {
    /**
     * Starts at 1, and nothing here changes it, so callers set the wanted page before each
     * sendRequest.
     */
    public int page=1;
    public GetOnlineLectureMsgDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * 发送请求
     */
    public void sendRequest(int gt) {
        GetOnlineLectureMsgRequestJson requestJson = new GetOnlineLectureMsgRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.page=page;

        postRequest("school/lecture/index", requestJson.encodeRequest(), gt);
    }
}
