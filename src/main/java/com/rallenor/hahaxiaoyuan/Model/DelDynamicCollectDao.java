/*
 * Posts an id together with the current token to school/user/changeCollection, through
 * BaseModel.postRequest under the caller's tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DelDynamicCollectRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class DelDynamicCollectDao extends BaseModel {


    public DelDynamicCollectDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendDelDynamic(int tag, String id) {
        DelDynamicCollectRequestJson requestJson = new DelDynamicCollectRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.id = id;

        postRequest("school/user/changeCollection", requestJson.encodeRequest(), tag);
    }

}
