/*
 * Sends a refuse action for either a news item or a notice. The two methods differ only in the
 * endpoint path, school/news/refuse or school/notice/refuse. Each one builds a
 * GetRefuseRequestJson from the current token and the caller's column_id and other_id, then hands
 * it to postRequest with gt as the target.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetRefuseRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetRefuseReasonDao extends BaseModel {
    public GetRefuseReasonDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequestNews(int gt, String column_id, String other_id) {
        new RequestEntity();
        {
            // The braces only scope the request object. A request is posted on every call with
            // whatever ids the caller passes in.
            GetRefuseRequestJson requestJson = new GetRefuseRequestJson();
            requestJson.token = UserInfoManager.getInstance().getToken();
            requestJson.column_id = column_id;
            requestJson.other_id = other_id;
            postRequest("school/news/refuse", requestJson.encodeRequest(), gt);
        }


    }

    public void sendRequestNotice(int gt, String column_id, String other_id) {
        new RequestEntity();
        {
            GetRefuseRequestJson requestJson = new GetRefuseRequestJson();
            requestJson.token = UserInfoManager.getInstance().getToken();
            requestJson.column_id = column_id;
            requestJson.other_id = other_id;
            postRequest("school/notice/refuse", requestJson.encodeRequest(), gt);
        }


    }

}
