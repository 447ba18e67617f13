/*
 * Requests the screenshots of one course: sendRequest puts the stored user token and the course id
 * into a request object and posts its encoded form to the course picture path through BaseModel's
 * postRequest, tagged with gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetVideoImagesRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 获取视频截图
 */
public class GetVideoImagesDao extends BaseModel {
    public GetVideoImagesDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int course_id, int gt) {
        GetVideoImagesRequestJson mvideoJson = new GetVideoImagesRequestJson();
        mvideoJson.token = UserInfoManager.getInstance().getToken();
        mvideoJson.course_id = course_id;
        postRequest("school/course/coursePicture", mvideoJson.encodeRequest(), gt);
    }

}
