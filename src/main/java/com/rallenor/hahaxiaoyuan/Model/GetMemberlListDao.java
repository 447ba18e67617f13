/*
 * Sends two group requests through HttpBuilder that share the same success and error wiring. One
 * loads the people list of the organization held by SettingManager. The other updates a member
 * label using the public id and object fields. Both pass the caller's gt as the request target,
 * and the success handler hands that target back to onRequestSuccess with the response text.
 * Failures go to onRequestFailed with the first error entry as text and a tag built from the
 * second.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.UpdateLaberRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.NetWorkError;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.Success;

import org.json.JSONException;

/**
 * 获取成员身份和修改身份
 */
public class GetMemberlListDao extends BaseModel {
    /**
     * Member id copied into the label update request, so set it before calling sendUpdateLable.
     */
    public String id;
    /**
     * Label value copied into the same request; like id, it is read only when sendUpdateLable
     * runs.
     */
    public String object;

    public GetMemberlListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     *  获取成员列表
     */
    public void sendGetMemberList(final  int gt) {

            GetDataByGroupIdRequestJson requestJson = new GetDataByGroupIdRequestJson();
            requestJson.token = UserInfoManager.getInstance().getToken();
            // group_id is read straight off the stored organization, so getDBOrganiz() must return
            // a non-null object or this line throws.
            requestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
            new HttpBuilder("school/group/peopleList")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success(new Success() {
                    @Override
                    public void Success(String model, int target) {
                        try {
                            // A JSONException thrown while the callback handles the response is
                            // printed and swallowed, so onRequestFailed is not called for it.
                            onResponseCallback.onRequestSuccess(model, target);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new NetWorkError() {
                    @Override
                    public void Error(Object[] error) {
                        // Reads error[0] and error[1], so the error array must hold at least two
                        // entries.
                        onResponseCallback.onRequestFailed(error[0].toString() , getErrorTag(error[1]));
                    }
                }).post();
    }

    /**
     * 修改成员标签
     */
    public  void sendUpdateLable(final int gt){
        RequestEntity params = new RequestEntity();
        UpdateLaberRequestJson requestJson = new UpdateLaberRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        // Same stored-organization rule as the member list: getDBOrganiz() must not be null here.
        requestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        requestJson.id=id;
        requestJson.object = object;
        new HttpBuilder("public/common/updateLabel")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success(new Success() {
                    @Override
                    public void Success(String model, int target) {
                        try {
                            onResponseCallback.onRequestSuccess(model, target);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new NetWorkError() {
                    @Override
                    public void Error(Object[] error) {
                        onResponseCallback.onRequestFailed(error[0].toString() , getErrorTag(error[1]));
                    }
                }).post();
    }
}
