/*
 * Fetches one news item from school/news/detail by id, sending the current token and the given id
 * through postRequest with gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetOrganizInfoDetailsRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 获取资讯详情
 */

public class GetOrganizInfoDetailsDao extends BaseModel {
    public GetOrganizInfoDetailsDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }
    /**
     * 查询资讯详情
     */
    public void sendGetInfoDetails(int gt,String id) {
        GetOrganizInfoDetailsRequestJson requestJson=new GetOrganizInfoDetailsRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
// id is passed as given, with no empty or null check.
requestJson.id=id;
        postRequest("school/news/detail", requestJson.encodeRequest(), gt);}
}
