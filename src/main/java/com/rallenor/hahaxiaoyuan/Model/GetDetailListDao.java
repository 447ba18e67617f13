/*
 * Posts the token and this object's id to school/statistics/detailList through postRequest,
 * passing gt along.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDetailListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

//统计明细列表
public class GetDetailListDao extends BaseModel {
    /**
     * sendRequest reads id when it runs, so callers must set it on the instance first; if left
     * unset it is sent as null.
     */
    public String id ;
    public GetDetailListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt) {
        GetDetailListRequestJson json = new GetDetailListRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.id =id;
        postRequest("school/statistics/detailList", json.encodeRequest(), gt);
    }


}
