/*
 * Searches lectures by keyword, one page at a time. The token, page number and keywords are
 * encoded from a SearchLectureRequestJson and posted to school/lecture_list/lectureList through
 * BaseModel.postRequest, with tg marking the reply.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SearchLectureRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class SearchLectureDao extends BaseModel {

    public SearchLectureDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(String keywords,int page,int tg) {
        SearchLectureRequestJson requestJson = new SearchLectureRequestJson();
        requestJson.token= UserInfoManager.getInstance().getToken();
        requestJson.page = page;
        requestJson.keywords = keywords;

        postRequest("school/lecture_list/lectureList",requestJson.encodeRequest(), tg);
    }
}
