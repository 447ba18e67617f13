/*
 * Posts to school/course/rewardList for one room. It sends the current token and the given room_id
 * through BaseModel.postRequest and passes gt along as the target value.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetRedMoneyRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

// 获取红包列表
public class GetRedMoneyDao extends BaseModel {
    public GetRedMoneyDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetMoney(int gt, int room_id) {
        GetRedMoneyRequestJson requestJson = new GetRedMoneyRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.room_id = room_id;
        postRequest("school/course/rewardList", requestJson.encodeRequest(), gt);
    }
}
