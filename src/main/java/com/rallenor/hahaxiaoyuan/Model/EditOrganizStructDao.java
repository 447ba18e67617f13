/*
 * Adds, deletes and renames entries of a group's structure on the server. Each of the three
 * methods builds its own request JSON with the current token and the group id, then posts it to
 * its own path through BaseModel.postRequest. They keep no state of their own between calls, and
 * none needs another to have run first.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddOrganizStructRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.DelOrganizStructRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.EditOrganizStructRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class EditOrganizStructDao extends BaseModel {

    public EditOrganizStructDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * name and type are copied into the JSON unchecked.
     */
    public void sendAddOrganizStruct(int GT,int group_id,String name,int type)
    {
        AddOrganizStructRequestJson json = new AddOrganizStructRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.group_id = group_id;
        json.name = name;
        json.type = type;

        postRequest("school/group/addFrame"
                , json.encodeRequest()
                , GT);

    }

    /**
     * Deletion identifies the entry by an int id, while sendEditOrganizStruct takes the id as a
     * String.
     */
    public void sendDelOrganizStruct(int GT,int group_id,int id)
    {
        DelOrganizStructRequestJson json = new DelOrganizStructRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.group_id = group_id;
        json.id = id;

        postRequest("school/group/deteleFrame"
                , json.encodeRequest()
                , GT);

    }

    public void sendEditOrganizStruct(int GT,int group_id,String id,String name)
    {
        EditOrganizStructRequestJson json = new EditOrganizStructRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.group_id = group_id;
        json.id = id;
        json.name = name;

        postRequest("school/group/editFrame"
                , json.encodeRequest()
                , GT);

    }
}
