/*
 * Posts the login token and the stored school's group_id to school/news/isQua. sendIsVerify builds
 * the HttpBuilder call itself and sends the results to the OnResponseCallback given to the
 * constructor.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

/**
 * Description: 学校公共信息发布的数据处理
 */

public class PublishInfoMationDao extends BaseModel {

    public PublishInfoMationDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendIsVerify(int GT_ID){
        GetDataByGroupIdRequestJson dataByGroupIdRequestJson = new GetDataByGroupIdRequestJson();
        dataByGroupIdRequestJson.token = UserInfoManager.getInstance().getToken();
        dataByGroupIdRequestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;

        // Wired like PublishApplyRequestDao: GT_ID returns as target on success, and on error the
        // first array element becomes the message while the second goes through getErrorTag.
        new HttpBuilder("school/news/isQua")
                .params(onBindRequestEntity(dataByGroupIdRequestJson.encodeRequest()))
                .tag(this)
                .target(GT_ID)
                .success((JSONObject, target) -> {
                    // A JSONException from the callback is printed and not rethrown, so
                    // onRequestFailed is not called for it.
                    try {
                        onResponseCallback.onRequestSuccess(JSONObject,target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();
    }

}
