/*
 * Looks up schools by area and title on the public/comshare/schoolList path. Like
 * RegisterEngineModel, it builds the post with HttpBuilder directly, and no token is sent. The
 * encoded request is wrapped with onBindRequestEntity, and the reply is routed to the
 * OnResponseCallback with gt as the target.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SearchSchoolRequestJson;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

public class SearchSchoolDao extends BaseModel {
    public SearchSchoolDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendSearchSchool(int gt,String area,String title) {
        SearchSchoolRequestJson requestJson = new SearchSchoolRequestJson();
        requestJson.area =area;
        requestJson.title = title;
        new HttpBuilder("public/comshare/schoolList")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success((m,t)->{
                    // A JSONException thrown by the callback is printed and is not passed on as a
                    // failure.
                    try {
                        onResponseCallback.onRequestSuccess( m, t);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();
    }
}
