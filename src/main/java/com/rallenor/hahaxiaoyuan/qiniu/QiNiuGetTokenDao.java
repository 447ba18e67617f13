/*
 * Asks the server for a Qiniu upload token by posting an empty JSON request to a fixed path,
 * passing the given response callback to the base model.
 */
package com.rallenor.hahaxiaoyuan.qiniu;

import com.rallenor.hahaxiaoyuan.Model.BaseModel;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.EmptyRequestJson;

public class QiNiuGetTokenDao extends BaseModel {
    private static final String QINIUTOKEN = "public/qiniu/getToken";

    public QiNiuGetTokenDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * The tag travels with the request so the callback can tell which call answered.
     */
    public void sendRequest(int tag) {
        postRequest(QINIUTOKEN, new EmptyRequestJson().encodeRequest(), tag);
    }
}
