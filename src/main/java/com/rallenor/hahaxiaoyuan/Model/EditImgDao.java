/*
 * Posts a photo file edit to "school/photo/upFile": sendRequest copies the current token and its
 * three arguments into an EditImgRequestJson and hands the encoded JSON and gt to
 * BaseModel.postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.EditImgRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class EditImgDao extends BaseModel {

    public int group_id, photo_file_id;
    public String name;

    public EditImgDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt, int group_id, int photo_file_id, String name) {
        // The method's parameters are copied as given, with no empty or null check before posting.
        EditImgRequestJson requestJson = new EditImgRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_id = group_id;
        requestJson.photo_file_id = photo_file_id;
        requestJson.name = name;
        postRequest("school/photo/upFile"
                , requestJson.encodeRequest()
                , gt);

    }
}
