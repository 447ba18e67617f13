/*
 * Reports a lecture room. sendReportLecture puts the current token, the room id and the report
 * text into a ReportLectureRequestJson. It posts the encoded form to school/course/reportRoom
 * through BaseModel.postRequest, with tg passed along to tell the reply apart.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.ReportLectureRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 功能介绍：举报课程
 */
public class ReportLectureDao extends BaseModel {

    public ReportLectureDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    //举报课程
    public void sendReportLecture(int tg,int room_id,String content) {
        ReportLectureRequestJson requestJson = new ReportLectureRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.room_id = room_id;
        requestJson.content = content;

        postRequest("school/course/reportRoom", requestJson.encodeRequest(), tg);
    }
}
