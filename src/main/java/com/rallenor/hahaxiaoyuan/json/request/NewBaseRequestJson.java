/*
 * encodeRequest serializes the runtime subclass with a new Gson on each call, so a field added to
 * a subclass is added to the request.
 */
package com.rallenor.hahaxiaoyuan.json.request;

import com.google.gson.Gson;

/**
 * Body of a request sent through NewBaseModel.postNewRequest: the public fields of the subclass as
 * a JSON object, which NewBaseModel flattens into form fields. Null fields are left out.
 */
public class NewBaseRequestJson {

    public String encodeRequest() {
        return new Gson().toJson(this);
    }
}
