/*
 * Posts a collection change for a single id to changeCollection. The body holds only the token and
 * that id.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.CollectionDeleteRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class CollectionDeleteDao extends BaseModel {
    public CollectionDeleteDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * gt tags the response for the shared callback. id is the only value in the body that the
     * caller supplies.
     */
    public void sendRequest(int gt, int id) {
        CollectionDeleteRequestJson requestJson = new CollectionDeleteRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.id = id;
        postRequest("school/user/changeCollection", requestJson.encodeRequest(), gt);
    }
}
