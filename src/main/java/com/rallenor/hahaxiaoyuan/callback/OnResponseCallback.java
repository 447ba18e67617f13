/*
 * Callback interface through which a request reports its outcome, keyed by the caller's integer
 * tag.
 */
package com.rallenor.hahaxiaoyuan.callback;

import org.json.JSONException;

/**
 * Result of a request sent by a dao: the response text and the tag the caller gave the request.
 */
public interface OnResponseCallback {

    /**
     * Declared to throw JSONException so implementations can parse the result without their own
     * try/catch.
     */
    void onRequestSuccess(String result, int tag) throws JSONException;

    void onRequestFailed(String error, int tag);
}
