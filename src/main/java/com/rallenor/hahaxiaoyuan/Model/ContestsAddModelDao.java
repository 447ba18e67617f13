/*
 * Adds a tool entry to the current organisation. The group id is read from the organisation stored
 * in SettingManager, and it is posted to addToll together with the token, column_id and type.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.ContestsAddModelRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class ContestsAddModelDao extends BaseModel {

    private int currentType;

    public ContestsAddModelDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * currentType is saved on the object before posting. getDBOrganiz() must return a non-null
     * object, because its group_id is read directly.
     */
    public void sendRequest(int gt,int column_id,int type,int currentType) {
        this.currentType = currentType;
        ContestsAddModelRequestJson contestsAddModelRequestJson = new ContestsAddModelRequestJson();
        contestsAddModelRequestJson.token = UserInfoManager.getInstance().getToken();
        contestsAddModelRequestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        contestsAddModelRequestJson.column_id = column_id;
        contestsAddModelRequestJson.type = type;
        postRequest("school/group/addToll", contestsAddModelRequestJson.encodeRequest(), gt);
    }
}
