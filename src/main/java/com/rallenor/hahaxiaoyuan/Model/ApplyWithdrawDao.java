/*
 * Requests a withdrawal. sendApplyWithdraw puts the current token, the withdraw_id and the price
 * string into an ApplyWithdrawRequestJson, then posts it to school/balance/applyCash through
 * BaseModel.postRequest, whose result comes back through the callback tagged with gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.ApplyWithdrawRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class ApplyWithdrawDao extends BaseModel {
    public ApplyWithdrawDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendApplyWithdraw(int gt, String price, int withdraw_id) {
        ApplyWithdrawRequestJson applyWithdrawRequestJson = new ApplyWithdrawRequestJson();
        applyWithdrawRequestJson.token = UserInfoManager.getInstance().getToken();
        applyWithdrawRequestJson.withdraw_id = withdraw_id;
        applyWithdrawRequestJson.price = price;
        postRequest("school/balance/applyCash", applyWithdrawRequestJson.encodeRequest(), gt);
    }
}
