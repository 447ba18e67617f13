/*
 * Changes the token holder's password: sendRequest puts the current token with the old and new
 * password into an EditPswRequestJson and posts it to "school/user/setPassword" via
 * BaseModel.postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.EditPswRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class EditPswDao extends BaseModel {

    public EditPswDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt, String old_pwd, String new_pwd) {
        EditPswRequestJson json = new EditPswRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        // Neither password is checked here; both go out as given.
        json.new_pwd = new_pwd;
        json.old_pwd = old_pwd;

        postRequest("school/user/setPassword"
                , json.encodeRequest()
                , gt);
    }
}
