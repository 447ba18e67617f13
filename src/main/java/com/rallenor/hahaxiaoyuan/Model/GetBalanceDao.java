/*
 * Posts the current login token to school/balance/balance through the inherited postRequest,
 * passing gt along unchanged.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

//获取余额接口
public class GetBalanceDao extends BaseModel {

	public GetBalanceDao(OnResponseCallback onResponseCallback) {
		super(onResponseCallback);
	}

	public void sendGetBalance(int gt) {
		TokenRequest jsonRequest = new TokenRequest();
		jsonRequest.token = UserInfoManager.getInstance().getToken();
		postRequest("school/balance/balance", jsonRequest.encodeRequest(), gt);
	}

}
