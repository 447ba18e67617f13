/*
 * Base for the request models here. It holds the caller's OnResponseCallback and flattens an
 * encoded JSON request into string form parameters. It then posts them through HttpBuilder and
 * routes success and failure back to that callback with the caller's integer tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.text.TextUtils;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel {

    /**
     * Shared by every request an instance sends; success or failure on any request of that
     * instance goes to this same callback.
     */
    public OnResponseCallback onResponseCallback;

    public BaseModel(OnResponseCallback onResponseCallback) {

        this.onResponseCallback = onResponseCallback;

    }

    public Map<String, String> onBindRequestEntity(String requestContent) {
        // 请求参数
        JSONObject jsonObject = null;
        Map<String, String> params = new HashMap <String, String>();


        // Empty or null content, or text that fails to parse, yields an empty map.
        if (!TextUtils.isEmpty(requestContent)) {
            try {
                jsonObject = new JSONObject(requestContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                return params;
            }
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String mKey = it.next();
                // optString turns each top-level value into text, so a nested object or array is
                // sent as its JSON string.
                String mValue = jsonObject.optString(mKey);
                params.put(mKey, mValue);
            }
        }
        return params;
    }


    /**
     * 获取错误标识
     *
     * @param tag 标签
     * @return tag错误标识
     */
    public int getErrorTag(Object tag) {
        int _tag = 0;
        try {
            // Any failure, including a null tag, leaves the result at 0; for example, "404" gives
            // 404 and "abc" gives 0.
            _tag = Integer.parseInt(tag.toString());
        } catch (Exception ignored) {
        }
        return _tag;
    }

    public void postRequest(String url, String ecodeRequst, int what) {
        new HttpBuilder(url)
                //  请求参数
                .params(onBindRequestEntity(ecodeRequst))
                //  请求标记（可空）
                .tag(this)
                //  what参数值
                .target(what)
                //  请求成功(等于200)
                .success((object, target) -> {
                    // A JSONException from the callback is printed and swallowed instead of
                    // reaching the error handler.
                    try {
                        onResponseCallback.onRequestSuccess(object, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                //  请求异常
                .error(throwable -> {

                    onResponseCallback.onRequestFailed(throwable[0].toString(), getErrorTag(throwable[1]));

                })
                //  执行POST请求
                .post();
    }

}
