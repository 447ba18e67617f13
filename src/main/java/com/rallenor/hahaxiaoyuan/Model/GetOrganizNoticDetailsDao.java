/*
 * Fetches one notice's details from school/notice/detail by id with the current token, through
 * postRequest with gt. No timestamp or sign is added, unlike the signed path in
 * GetNoticeDetailsByMasterDao.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetOrganizNoticDetailsRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 获取通知详情
 */

public class GetOrganizNoticDetailsDao extends BaseModel {
    public GetOrganizNoticDetailsDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }
    /**
     * 查询通知详情
     */
    public void sendGetNoticeDetails(int gt,String id) {
        GetOrganizNoticDetailsRequestJson requestJson=new GetOrganizNoticDetailsRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        // id is copied as given, with no empty or null check.
        requestJson.id=id;
        postRequest("school/notice/detail", requestJson.encodeRequest(), gt);
        }
}
