/*
 * Posts group_id and photo_file_id with the current token to school/photo/dltFile.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DeleteImgRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class DeleteImgDao extends BaseModel {

    public int group_id;
    public int photo_file_id;
    public DeleteImgDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * The request is filled from this method's parameters, not from the instance fields of the
     * same names.
     */
    public void sendRequest(int tag, int group_id, int photo_file_id) {
        DeleteImgRequestJson requestJson = new DeleteImgRequestJson();

        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_id = group_id;
        requestJson.photo_file_id = photo_file_id;

        postRequest("school/photo/dltFile", requestJson.encodeRequest(), tag);
    }



}
