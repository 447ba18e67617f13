/*
 * Submits an answer to a statistics question by posting the token, id and content to
 * school/statistics/addData through BaseModel's postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddStatisticsDataRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 设置提交统计问题答案接口
 */
public class AddStatisticsDataDao extends BaseModel {

    public String id;
    public String content;

    public AddStatisticsDataDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * id and content are read from the fields, so they must be set first; unset ones go out as
     * null.
     */
    public void sendRequest(int tg) {
        AddStatisticsDataRequestJson json = new AddStatisticsDataRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.id = id;
        json.content = content;
        postRequest("school/statistics/addData", json.encodeRequest(), tg);
    }
}
