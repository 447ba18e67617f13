/*
 * Updates one field of the user's basic profile. sendRequest stores curType on the instance, then
 * packs the token with the given type and value into an UpdateBaseInfoRequestJson. The encoded
 * form is posted through the inherited postRequest, keyed by gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.UpdateBaseInfoRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class UpdateBaseInfoDao extends  BaseModel{
    private int curType;
    public UpdateBaseInfoDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }
    public void sendRequest(int gt,int type,String value,int curType) {
        this.curType = curType;
        String requestEntity;
        UpdateBaseInfoRequestJson json = new UpdateBaseInfoRequestJson();
        json.token=UserInfoManager.getInstance().getToken();
        json.type=type;
        json.value=value;
        requestEntity = json.encodeRequest();
        postRequest("school/user/setUser", requestEntity, gt);
    }
}
