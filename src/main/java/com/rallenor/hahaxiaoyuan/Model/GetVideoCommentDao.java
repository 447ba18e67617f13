/*
 * Requests one page of comments for a course, posting token, page and course_id to
 * school/course/commentList through the inherited postRequest, with t handed on unchanged.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetVideoCommentRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetVideoCommentDao extends BaseModel {
    public GetVideoCommentDao(OnResponseCallback onCallback) {
        super(onCallback);
    }

    public void sendGetVideoComment(int t, int page, int course_id) {
        GetVideoCommentRequestJson json = new GetVideoCommentRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.page = page;
        json.course_id = course_id;
        postRequest("school/course/commentList", json.encodeRequest(), t);
    }

}
