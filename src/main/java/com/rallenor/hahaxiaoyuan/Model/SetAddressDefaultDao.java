/*
 * Posts an address id and the current token to public/address/set_default through
 * BaseModel.postRequest, unsigned and with no timestamp. The reply comes back through the
 * constructor's callback, tagged with gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SetAddressDefaultRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class SetAddressDefaultDao extends BaseModel {

    public SetAddressDefaultDao(OnResponseCallback callback) { super(callback); }

    public void setAddressDefault(int gt, String id) {

        RequestEntity requestEntity = new RequestEntity();

        SetAddressDefaultRequestJson requestJson = new SetAddressDefaultRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.id = id;

        postRequest("public/address/set_default", requestJson.encodeRequest(), gt);
    }
}
