/*
 * Fetches server lists scoped to the stored organization through the HttpBuilder chain. Each
 * method builds a request with the token and that organization's group id, and posts it to its own
 * path: one for common labels, one for people. Both tag the request with this DAO and carry gt as
 * the target. Results go to onResponseCallback.onRequestSuccess, and errors go to onRequestFailed,
 * with error[0] as the message and getErrorTag(error[1]) as the tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

/**
 * 获取服务器端常用语列表
 */
public class GetCommonLabelListDao extends BaseModel {

    public GetCommonLabelListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendGetCommonLableList(final int gt) {

        GetDataByGroupIdRequestJson jsonRequest=new GetDataByGroupIdRequestJson();
        jsonRequest.token=UserInfoManager.getInstance().getToken();
        // The stored organization record is dereferenced directly, so it must exist before this
        // method is called.
        jsonRequest.group_id= SettingManager.getInstance().getDBOrganiz().group_id;
        new HttpBuilder("public/common/sendLabel")
                .params(onBindRequestEntity(jsonRequest.encodeRequest()))//添加上传参数
                .tag(this)
                .target(gt)
                .success((result, target) -> {
                  // A JSONException thrown by the success callback is only printed;
                  // onRequestFailed is not called for it.
                  try {
                      onResponseCallback.onRequestSuccess(result, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                })  // 设置请求结果回调
                .error(error -> {
                    // The error array is read positionally: index 0 becomes the message text, and
                    // index 1 is mapped through getErrorTag.
                    onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1]));
                })
                .post();      // 发送POST请求
    }



    /**
     * Same flow as sendGetCommonLableList, but it posts to public/common/peopleList.
     */
    public void sendGetMemberAllList(final int gt) {

        GetDataByGroupIdRequestJson jsonRequest=new GetDataByGroupIdRequestJson();
        jsonRequest.token=UserInfoManager.getInstance().getToken();
        jsonRequest.group_id=SettingManager.getInstance().getDBOrganiz().group_id;
        new HttpBuilder("public/common/peopleList")
                .params(onBindRequestEntity(jsonRequest.encodeRequest()))//添加上传参数
                .tag(this)
                .target(gt)
                .success((result, target) ->{
                   try {
                        onResponseCallback.onRequestSuccess(result, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                })  // 设置请求结果回调
                .error(error -> {
                    onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1]));
                })
                .post();      // 发送POST请求
    }



}
