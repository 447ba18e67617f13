/*
 * Builds and posts the requests that manage a group's members: editing a member's details,
 * removing a member, sending a type value to the addAdmin endpoint, and posting to assignGroup.
 * Each method fills a fresh request object with the group id, the other member's id and the
 * current user's token, which is read from UserInfoManager at call time. It then passes the
 * encoded body to the inherited postRequest along with the gt value the caller supplied. Results
 * come back through the OnResponseCallback given to the constructor, and no state is kept between
 * calls.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DelMemberRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.EditMemberRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.TransMemberRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.UpMemberRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class OperaMemberDao extends BaseModel {
    public OperaMemberDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendEditMember(int gt, int group_id, String other_id, String sectors, String role, String remark, int sort){
        EditMemberRequestJson requestJson = new EditMemberRequestJson();
        requestJson.group_id = group_id;
        requestJson.other_id = other_id;
        requestJson.sectors = sectors;
        requestJson.role = role;
        requestJson.remark = remark;
        requestJson.sort = sort;
        requestJson.token = UserInfoManager.getInstance().getToken();

        postRequest("school/group/editPeople", requestJson.encodeRequest(), gt);
    }
    public void sendDelMember(int gt,int group_id,String other_id){
        DelMemberRequestJson requestJson = new DelMemberRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_id = group_id;
        requestJson.other_id = other_id;
        postRequest("school/group/deletePeople", requestJson.encodeRequest(),gt);
    }

    /**
     * type is sent unchanged alongside the ids to the addAdmin endpoint; no check on its value is
     * made here, so any int reaches the request.
     */
    public void sendUpMember(int gt, int group_id,String other_id, int type){
        UpMemberRequestJson requestJson = new UpMemberRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_id = group_id;
        requestJson.other_id = other_id;
        requestJson.type = type;

        postRequest("school/group/addAdmin",requestJson.encodeRequest(),gt);
    }

    public void sendTransMember(int gt,int group_id,String other_id){
        TransMemberRequestJson requestJson = new TransMemberRequestJson();
        requestJson.group_id = group_id;
        requestJson.other_id = other_id;
        requestJson.token = UserInfoManager.getInstance().getToken();
        postRequest("school/group/assignGroup", requestJson.encodeRequest(),gt);
    }
}
