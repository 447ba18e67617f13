/*
 * Fetches the user's withdrawal account list: a token-only request is filled from UserInfoManager
 * and posted to the balance account-list path through BaseModel's postRequest, tagged with gt,
 * after the constructor has handed the callback to BaseModel.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 获取提现账号
 */
public class GetWithdrawInfoDao extends BaseModel {
    public GetWithdrawInfoDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetWithdrawInfo(int gt) {
        TokenRequest getWithdrawInfoRequstJson = new TokenRequest();
        getWithdrawInfoRequstJson.token = UserInfoManager.getInstance().getToken();
        postRequest("school/balance/accountList", getWithdrawInfoRequstJson.encodeRequest(), gt);
    }
}
