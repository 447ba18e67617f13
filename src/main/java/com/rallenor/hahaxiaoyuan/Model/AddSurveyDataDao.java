/*
 * Submits the option chosen for a questionnaire question by posting the token, option_id and id to
 * school/survey/addData through BaseModel's postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddSurveyDataRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 提交问卷问题的答案接口
 */
public class AddSurveyDataDao extends BaseModel {

    public String option_id;
    public String id;

    public AddSurveyDataDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * option_id and id come from the fields, so they must be set first; unset ones go out as null.
     */
    public void sendRequest(int tg) {
        AddSurveyDataRequestJson json = new AddSurveyDataRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.option_id = option_id;
        json.id = id;
        postRequest("school/survey/addData", json.encodeRequest(), tg);
    }
}
