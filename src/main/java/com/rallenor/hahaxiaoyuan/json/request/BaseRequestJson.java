/*
 * Serializes the object with Gson, which walks the runtime class, so each subclass's fields reach
 * the output without overriding encodeRequest.
 */
package com.rallenor.hahaxiaoyuan.json.request;

import com.google.gson.Gson;

/**
 * Body of a request sent through BaseModel.postRequest: the public fields of the subclass as a
 * JSON object, which BaseModel flattens into form fields. Null fields are left out.
 */
public class BaseRequestJson {

    public String encodeRequest() {
        return new Gson().toJson(this);
    }
}
