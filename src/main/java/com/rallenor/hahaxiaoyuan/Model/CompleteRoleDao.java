/*
 * Runs two group requests, one listing labels for a label title and one creating a group. Both
 * build an HttpBuilder chain directly instead of calling BaseModel.postRequest. Each chain wraps
 * the encoded request with onBindRequestEntity, tags the call with this model, and forwards
 * success and failure to the shared onResponseCallback together with the gt target.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.CreateOrganizRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.GetOrganizRoleRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

public class CompleteRoleDao extends BaseModel {


    public CompleteRoleDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * tag(this) ties the call to this model object, while target(gt) is the value that comes back
     * as tg in the success handler. label_title_id is sent as given.
     */
    public void getOrganizRole(int gt, String label_title_id) {
        GetOrganizRoleRequestJson requestJson = new GetOrganizRoleRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.label_title_id = label_title_id;

        new HttpBuilder("school/group/labelList")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success((json, tg) -> {
                    // A JSONException thrown by onRequestSuccess is caught and printed here. It
                    // never reaches the HTTP layer, and no failure callback follows it.
                    try {
                        onResponseCallback.onRequestSuccess(json, tg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(errors -> {
                    // errors[0] is used as the message text, and errors[1] is turned by
                    // getErrorTag into the tag passed to onRequestFailed. The handler reads both
                    // entries, so the array must hold at least two.
                    onResponseCallback.onRequestFailed(errors[0].toString(), getErrorTag(errors[1]));
                })
                .post();
    }

    /**
     * All six strings are copied into the request as given, with no empty checks. Success and
     * failure are handled exactly as in getOrganizRole, including the swallowed JSONException.
     */
    public void sendCreateOrganiz(int gt, String group_type, String title, String sectors, String role, String my_sectors, String my_role) {
        CreateOrganizRequestJson requestJson = new CreateOrganizRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_type = group_type;
        requestJson.title = title;
        requestJson.sectors = sectors;
        requestJson.role = role;
        requestJson.my_sectors = my_sectors;
        requestJson.my_role = my_role;

        new HttpBuilder("school/group/addGroup")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(gt)
                .success((json, tg) -> {
                    try {
                        onResponseCallback.onRequestSuccess(json, tg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(errors -> {
                    onResponseCallback.onRequestFailed(errors[0].toString(), getErrorTag(errors[1]));
                })
                .post();
    }
}
