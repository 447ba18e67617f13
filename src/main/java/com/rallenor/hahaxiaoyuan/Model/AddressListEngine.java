/*
 * Requests the address book list by posting a token-only request to public/address/index through
 * BaseModel.postRequest, which reports back through the callback under the caller's gt tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class AddressListEngine extends BaseModel {
    public AddressListEngine(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendAddressList(int gt) {
        //请求通信录列表
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.token = UserInfoManager.getInstance().getToken();
        postRequest("public/address/index", tokenRequest.encodeRequest(), gt);
    }
}
