/*
 * Works with a group's shared folders through the school/group endpoints: listing folders,
 * creating one by name, paging through one folder's contents, and moving a tool entry out of a
 * folder. All four calls send the current token through postRequest with gt as the target. Every
 * call except the removal reads group_id from SettingManager's getDBOrganiz() with no check, so a
 * stored organization must exist before those calls are made.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.CreateShareFolderRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.GetShareFolderDetailsRequest;
import com.rallenor.hahaxiaoyuan.json.request.RemoveShareFolderRequest;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetShareFolderDao extends BaseModel {
    public GetShareFolderDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendShareFolderList(int gt){
        GetDataByGroupIdRequestJson requestJson = new GetDataByGroupIdRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        postRequest("school/group/toolsFileLists", requestJson.encodeRequest(), gt);
    }

    public void sendCreateFolder(int gt, String name){
        CreateShareFolderRequestJson requestJson = new CreateShareFolderRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        requestJson.name = name;
        postRequest("school/group/addToolFile", requestJson.encodeRequest(), gt);
    }

    /**
     * Pages through one folder. page and file_id go to the server as given, and group_id comes
     * from the stored organization, as in the listing and create calls.
     */
    public void sendShareFolderDetails(int gt, int page, int file_id){
        GetShareFolderDetailsRequest requestJson = new GetShareFolderDetailsRequest();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.file_id = file_id;
        requestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        requestJson.page = page;
        postRequest("school/group/toolsFileDetail", requestJson.encodeRequest(), gt);
    }

    /**
     * Unlike the other three calls, this one sends no group_id. It sends only tools_id as a string
     * and file_id to school/group/moveTools.
     */
    public void removeShareFolder(int gt, String tools_id, int file_id){
        RemoveShareFolderRequest requestJson = new RemoveShareFolderRequest();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.tools_id = tools_id;
        requestJson.file_id = file_id;
        postRequest("school/group/moveTools", requestJson.encodeRequest(), gt);
    }

}
