/*
 * Starts payment for an order by posting its id, a fixed pay_type and the current token to the
 * cashier endpoint, with replies going to the constructor's callback.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.PayRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class PayDao extends BaseModel {
    public PayDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendPay(int gt, int order_id){
        PayRequestJson requestJson = new PayRequestJson();
        // Every call sends this same pay_type; the caller cannot choose another.
        requestJson.pay_type = 11;
        requestJson.order_id = order_id;
        requestJson.token = UserInfoManager.getInstance().getToken();

        postRequest("public/cashier/index", requestJson.encodeRequest(), gt);
    }
}
