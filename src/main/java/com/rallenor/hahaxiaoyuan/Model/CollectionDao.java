/*
 * Posts an add-collection change for one item through BaseModel.postRequest. The body holds the
 * token, the item id, a status and a type.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.CollectionRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class CollectionDao extends BaseModel {

    /**
     * Holds the currentType from the most recent sendRequest call. Each new call overwrites it
     * before the post.
     */
    private int currentType;

    public CollectionDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * Here gt comes first in the parameter list and is passed to postRequest as the response tag.
     */
    public void sendRequest(int gt, int id, int status, int type, int currentType) {
        CollectionRequestJson collectionRequestJson = new CollectionRequestJson();
        collectionRequestJson.token = UserInfoManager.getInstance().getToken();
        collectionRequestJson.id = id;
        collectionRequestJson.status = status;
        collectionRequestJson.type = type;
        this.currentType = currentType;
        postRequest("school/news/addCollection", collectionRequestJson.encodeRequest(), gt);
    }
}
