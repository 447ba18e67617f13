/*
 * Adds a course under a lecture: sendAddSchedul copies its arguments and the session token into an
 * AddSchedulRequestJson and posts the encoded json to school/room/addCourse through BaseModel's
 * postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddSchedulRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 添加课程
 */
public class AddSchedulDao  extends BaseModel {
    public AddSchedulDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public  void sendAddSchedul(int tg, int lecture_id, String title, String thum, String picture_ground, String desc,int is_audition){
        AddSchedulRequestJson   json=new AddSchedulRequestJson();

        json.token= UserInfoManager.getInstance().getToken();
        json.lecture_id=lecture_id;
        json.title=title;//课程名字
        json.thum=thum;//课程封面
        json.picture_ground=picture_ground;
        json.desc=desc;//课程简介
        json.is_audition=is_audition;//课程试听

        // The encoded json goes out as built, so null string arguments are encoded as they stand.
        postRequest("school/room/addCourse",json.encodeRequest(),tg);

    }

}
