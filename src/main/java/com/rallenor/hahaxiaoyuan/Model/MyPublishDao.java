/*
 * Fetches the first page of the group tool list for the stored organization, filtered by column
 * and a creation-time range, through school/group/toolList.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.ToolsRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class MyPublishDao extends BaseModel {

    public MyPublishDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt,int curType, String createtime, String endtime) {

        ToolsRequestJson requestJson = new ToolsRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        // group_id comes from the organization stored in SettingManager, so getDBOrganiz must
        // return non-null or this line throws a NullPointerException.
        requestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        // The page is fixed at 1, so later pages are never requested here.
        requestJson.page = 1;
        requestJson.column = curType;
        requestJson.createtime = createtime;
        requestJson.endtime = endtime;
        postRequest("school/group/toolList", requestJson.encodeRequest(),gt);
    }
}
