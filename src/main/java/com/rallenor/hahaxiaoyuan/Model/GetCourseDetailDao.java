/*
 * Sends the token and the given course_id, carried in a GetVideoImagesRequestJson, to
 * school/course/courseHome through postRequest, passing gt along. course_id is an int, so there is
 * no emptiness check.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetVideoImagesRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 课程首页
 */
public class GetCourseDetailDao extends BaseModel {

    public GetCourseDetailDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int course_id, int gt) {
        GetVideoImagesRequestJson json = new GetVideoImagesRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.course_id =course_id;
        postRequest("school/course/courseHome", json.encodeRequest(), gt);
    }

}
