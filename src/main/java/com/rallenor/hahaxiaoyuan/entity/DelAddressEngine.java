/*
 * Builds and posts a delete-address request that carries the current token and the given address
 * id to public/address/delete.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.Model.BaseModel;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DelAddressRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class DelAddressEngine extends BaseModel {
    public DelAddressEngine(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendDelAddress(int requestCode,String addressId) {
        DelAddressRequestJson delAddressRequestJson = new DelAddressRequestJson();
        // The token is read from UserInfoManager when the call is made, not when the engine is
        // constructed.
        delAddressRequestJson.token = UserInfoManager.getInstance().getToken();
        delAddressRequestJson.id = addressId;
        // The path, the encoded body and requestCode are handed unchanged to the inherited
        // postRequest.
        postRequest("public/address/delete", delAddressRequestJson.encodeRequest(), requestCode);
    }
}
