/*
 * Posts a school/group/deleteToll request. It carries column_id and column from the caller, the
 * current token, and the group_id of the organization stored in SettingManager.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DeleteRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class DeleteToolsDao extends BaseModel {

    public DeleteToolsDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int tag, int column_id,int column) {
        new RequestEntity();
        DeleteRequestJson requestJson = new DeleteRequestJson();

        // The group_id is read from SettingManager at call time rather than passed in, so the
        // stored organization decides which group is targeted.
        requestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.column_id = column_id;
        requestJson.column = column;
        postRequest("school/group/deleteToll", requestJson.encodeRequest(), tag);

    }
}
