/*
 * Base class for the newer request classes. It holds the response callback and wraps
 * NewHttpBuilder, so a subclass supplies a path, parameters and a target value and gets results
 * back on that callback. postNewRequest turns a JSON request string into form parameters and calls
 * post, while postNewRequest1 passes a ready map through address and calls postMap. Both tag the
 * request with this instance and route failures to onRequestFailed with a numeric tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.text.TextUtils;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.net.NewHttpBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewBaseModel {

    public OnResponseCallback onResponseCallback;


    public NewBaseModel(OnResponseCallback onResponseCallback) {
        this.onResponseCallback = onResponseCallback;
    }

    /**
     * Flattens the top level of a JSON object string into string pairs. Null, empty or unparsable
     * input yields an empty map, and nested values become their JSON text through optString.
     */
    public Map<String, String> onBindRequestEntity(String requestBody) {
        Map<String, String> hashmap = new HashMap<>();
        if (!TextUtils.isEmpty(requestBody)) {
            JSONObject json = null;
            try {
                json = new JSONObject(requestBody);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) {
                return hashmap;
            }
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = json.optString(key);
                hashmap.put(key, value);
            }
        }

        return hashmap;
    }


    /**
     * Parses the object's text as an int and returns 0 on any failure, including null: "401" gives
     * 401 and "abc" gives 0.
     */
    public int getErrorTag(Object object) {
        int i = 0;
        try {
            i = Integer.parseInt(object.toString());
        } catch (Exception e) {
        }

        return i;
    }

    public void postNewRequest1(String path, Map<String, Object> dataMap, int gt) {
        new NewHttpBuilder(path)
                .address(dataMap)
                .tag(this)
                .target(gt)
                .success((model, target) -> {
                    // A JSONException thrown by the callback is only printed, so onRequestFailed
                    // is not called for it.
                    try {
                        onResponseCallback.onRequestSuccess(model, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error((error) ->
                        onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1]))
                )
                .postMap();
    }

    public void postNewRequest(String path, String ecodeRequst, int gt) {
        new NewHttpBuilder(path)
                .params(onBindRequestEntity(ecodeRequst))
                .tag(this)
                .target(gt)
                .success((model, target) -> {
                    try {
                        onResponseCallback.onRequestSuccess(model, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error((error) ->
                        onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1]))
                )
                .post();
    }
}
