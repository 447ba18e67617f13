/*
 * Fetches a page of the template list. sendRequest fills a ToolsRequestJson with the current
 * token, the group id of the organization held by SettingManager, the page and column values and
 * the createtime/endtime range. It then posts the encoded form through the inherited postRequest,
 * keyed by gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.ToolsRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/*
* 发送获取发布列表请求
* */
public class ToolsDao extends BaseModel {

    public ToolsDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int gt, int page, int column, int group_id,String createtime,String endtime) {
        ToolsRequestJson json = new ToolsRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        json.page = page;
        json.column = column;
        json.createtime = createtime;
        json.endtime = endtime;
        postRequest("school/group/templateList",json.encodeRequest(), gt);
    }

}
