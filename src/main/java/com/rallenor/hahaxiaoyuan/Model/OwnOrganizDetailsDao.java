/*
 * Sends four group requests built directly with HttpBuilder rather than the inherited postRequest:
 * fetching the group's detail, setting its image, sending a type to the isCheck endpoint, and
 * posting to outGroup. Each method fills a fresh request object with the group id and the current
 * token from UserInfoManager. It wraps the encoded body with onBindRequestEntity, tags the call
 * with this model, sets gt as the target and posts. The success and error lambdas forward to the
 * OnResponseCallback held by the base class, so all four results arrive at the same callback.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.EditOrganizHeadRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.OrganizationDetailsRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.SetVerifyStatusRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

public class OwnOrganizDetailsDao extends BaseModel {

    public OwnOrganizDetailsDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendOrganizationDetails(int gt, int group_id) {
        OrganizationDetailsRequestJson requestJson = new OrganizationDetailsRequestJson();
        requestJson.group_id = group_id;
        requestJson.token = UserInfoManager.getInstance().getToken();
        new HttpBuilder("school/group/detail")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success((data, target) -> {
                    // onRequestSuccess can throw JSONException; it is caught and printed here, so
                    // a parse failure inside the callback neither propagates nor reaches
                    // onRequestFailed.
                    try {
                        onResponseCallback.onRequestSuccess(data, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error((data) -> {
                    // The error payload is an array: element 0 is turned into the message text,
                    // and element 1 is mapped through getErrorTag before both go to
                    // onRequestFailed.
                    onResponseCallback.onRequestFailed(data[0].toString(),getErrorTag(data[1]));
                }).post();
    }
    /**
     * Same flow as sendOrganizationDetails, with the image string added to the body alongside the
     * group id and token.
     */
    public void sendEditOrganizHead(int gt, int group_id, String image){
        EditOrganizHeadRequestJson requestJson = new EditOrganizHeadRequestJson();
        requestJson.group_id = group_id;
        requestJson.image = image;
        requestJson.token = UserInfoManager.getInstance().getToken();
        new HttpBuilder("school/group/setImage")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success((data, target) -> {
                    // Same success handling as sendOrganizationDetails: a JSONException from the
                    // callback is only printed.
                    try {
                        onResponseCallback.onRequestSuccess(data, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error((data) -> {
                    onResponseCallback.onRequestFailed(data[0].toString(),getErrorTag(data[1]));
                }).post();
    }
    public void sendSetVerifyStatus(int gt, int group_id, int type){
        RequestEntity requestEntity = new RequestEntity();
        SetVerifyStatusRequestJson requestJson = new SetVerifyStatusRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_id = group_id;
        requestJson.type = type;
        new HttpBuilder("school/group/isCheck")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success((data, target) -> {
                    try {
                        onResponseCallback.onRequestSuccess(data, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error((data) -> {
                    onResponseCallback.onRequestFailed(data[0].toString(),getErrorTag(data[1]));
                }).post();
    }
    public void sendDissOrganiz(int gt,int group_id){
        // Reuses the generic group-id request object, since this call needs only the group id and
        // token.
        GetDataByGroupIdRequestJson requestJson = new GetDataByGroupIdRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_id = group_id;
        new HttpBuilder("school/group/outGroup")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success((data, target) -> {
                    try {
                        onResponseCallback.onRequestSuccess(data, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error((data) -> {
                    onResponseCallback.onRequestFailed(data[0].toString(),getErrorTag(data[1]));
                }).post();
    }

}
