/*
 * Callers pass the raw text to parse. Subclasses implement only parseCustom, which reads
 * contentJson or, when data is an array, parses the text again.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server answer {"code":1,"msg":...,"data":...}. parse() reads code and msg, keeps "data" as
 * contentJson when it is an object, then hands the whole text to the subclass's parseCustom.
 */
public abstract class BaseResponseJson {
    public int code;
    public String msg;
    /**
     * Null when data is missing or is not an object. Being transient keeps it out of serialized
     * output.
     */
    protected transient JSONObject contentJson;

    public void parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            contentJson = jsonObject.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parseCustom(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract void parseCustom(String jsonStr) throws JSONException;
}
