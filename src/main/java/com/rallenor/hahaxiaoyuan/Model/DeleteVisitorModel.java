/*
 * Posts other_id with the current token to school/other/deleteVisitor; note that the id comes
 * first and the tag second, the reverse of most sibling methods.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DeleteVisitorPhotoEntity;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class DeleteVisitorModel extends BaseModel {

    public DeleteVisitorModel(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void deleteVisitor(int id,int tag) {
        DeleteVisitorPhotoEntity entity=new DeleteVisitorPhotoEntity();
        entity.other_id=id;
        entity.token= UserInfoManager.getInstance().getToken();
         postRequest("school/other/deleteVisitor",entity.encodeRequest(),tag);
    }
}
