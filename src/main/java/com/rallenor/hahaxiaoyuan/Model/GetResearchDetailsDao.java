/*
 * Requests the details of one survey from school/survey/detail. It sends the current token and the
 * survey id, kept as a string as given, through postRequest with gt as the target.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetResearchDetailsRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

//  获取调查
public class GetResearchDetailsDao extends BaseModel {

    public GetResearchDetailsDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetResearchDetails(int gt, String id){
        GetResearchDetailsRequestJson requestJson = new GetResearchDetailsRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.id = id;
        postRequest("school/survey/detail", requestJson.encodeRequest(), gt);
    }
}
