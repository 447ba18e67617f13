/*
 * Posts a change to the user's follow status for a group. It sends the group id, a status value
 * and the token read from UserInfoManager at call time, and hands the caller's gt to the inherited
 * postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.OrganizationAttentionChangeRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 组织关注的Dao
 */
public class OrganizationAttentionChangeDao  extends BaseModel{
    /**
     * Overwritten by every sendRequest call, so it holds the value from the most recent request.
     */
    private int currentType;
    public OrganizationAttentionChangeDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt,int group_id,int status,int currentType){
        OrganizationAttentionChangeRequestJson changeRequestJson = new OrganizationAttentionChangeRequestJson();
        changeRequestJson.token = UserInfoManager.getInstance().getToken();
        changeRequestJson.group_id = group_id;
        changeRequestJson.status = status;
        this.currentType = currentType;
        postRequest("school/group/addFollow",changeRequestJson.encodeRequest(),gt);
    }
}
