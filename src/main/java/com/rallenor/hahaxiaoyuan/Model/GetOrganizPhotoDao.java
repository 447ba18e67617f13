/*
 * Fetches data for one group through two requests: its photo list and its group power. Each
 * request is built from the stored login token and a group id supplied by the caller. Both post
 * through HttpBuilder and report to the OnResponseCallback given to the constructor, tagged with
 * this instance and targeted at the caller's what code so one callback can tell the replies apart.
 * The two methods share no state and can be called in any order.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

public class GetOrganizPhotoDao extends BaseModel {
    public GetOrganizPhotoDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * Desc    :获取群下个的照片列表
     */
    public void sendGetPhoto(int what, int id) {
        GetDataByGroupIdRequestJson json = new GetDataByGroupIdRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.group_id = id;
        // Failure reports error[0] as text and the tag that getErrorTag derives from error[1], so
        // the error array must hold at least two entries.
        new HttpBuilder("school/photo/photoList")
                .params(this.onBindRequestEntity(json.encodeRequest()))
                .tag(this)
                .target(what)
                .success((model, target) -> {
                    // A JSONException thrown inside onRequestSuccess is caught and only printed,
                    // so the caller gets no onRequestFailed call for it.
                    try {
                        onResponseCallback.onRequestSuccess(model, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();
    }


    /**
     * Desc    :获取群组权力
     */
    public void sendGetPowder(int what, int id) {
        RequestEntity mEntity = new RequestEntity();
        GetDataByGroupIdRequestJson json = new GetDataByGroupIdRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.group_id = id;
        new HttpBuilder("public/common/groupPower")
                .params(this.onBindRequestEntity(json.encodeRequest()))
                .tag(this)
                .target(what)
                .success((model, target) -> {
                    // Same handling as the photo list: a JSONException from the callback is
                    // printed and then dropped.
                    try {
                        onResponseCallback.onRequestSuccess(model, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();
    }
}
