/*
 * Sends three requests about another user's profile: a page of their dynamic posts, deletion of a
 * photo, and their visitor list. Each method fills a fresh request object with the current token
 * from UserInfoManager and posts it through the inherited postRequest with the caller's gt.
 * Replies reach the constructor's callback.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DeletePhotoEntity;
import com.rallenor.hahaxiaoyuan.json.request.OtherDynamicListJson;
import com.rallenor.hahaxiaoyuan.json.request.OtherVisitorListJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class OtherDynamListModel extends BaseModel {

    public OtherDynamListModel(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }
    public void onPhotoDynamiclist(int other_id,int page,int gt) {
        OtherDynamicListJson otherdynamiclistjson=new OtherDynamicListJson();
        otherdynamiclistjson.token= UserInfoManager.getInstance().getToken();
        otherdynamiclistjson.other_id=other_id;
        otherdynamiclistjson.page=page;
        postRequest("school/other/otherDynamicList", otherdynamiclistjson.encodeRequest(), gt);
    }
    public void onDeletePhoto(String id, int gt) {
        DeletePhotoEntity deletePhotoEntity = new DeletePhotoEntity();
        // The id arrives as a String and is parsed here; a non-numeric or null id throws
        // NumberFormatException before any request is posted.
        deletePhotoEntity.id = Integer.parseInt(id);
        deletePhotoEntity.token = UserInfoManager.getInstance().getToken();
        postRequest("school/other/deletePhoto", deletePhotoEntity.encodeRequest(), gt);

    }
    public void otherVisitorList(int group_id,int gt) {
        OtherVisitorListJson otherdynamiclistjson=new OtherVisitorListJson();
        otherdynamiclistjson.token= UserInfoManager.getInstance().getToken();
        // The group_id argument is sent in the request's other_id field.
        otherdynamiclistjson.other_id=group_id;
        postRequest("school/other/otherVisitorList", otherdynamiclistjson.encodeRequest(), gt);
    }
}
