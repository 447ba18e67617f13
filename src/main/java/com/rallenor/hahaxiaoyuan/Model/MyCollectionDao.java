/*
 * Requests one page of the current user's collection list from school/user/myCollection through
 * the inherited postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.MyCollectionRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class MyCollectionDao extends BaseModel {

    public MyCollectionDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt, int page, int curType) {

        MyCollectionRequestJson requestJson = new MyCollectionRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.page = page;
        // The request's type comes from curType, while gt is a separate value passed as the last
        // argument of postRequest.
        requestJson.type = curType;

        postRequest("school/user/myCollection", requestJson.encodeRequest(),gt);
    }
}
