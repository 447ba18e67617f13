/*
 * Sends an edit of a lecture series to "school/lecture/setSeries": sendEditLectureSeries copies
 * the current token and its eight data arguments into an EditLectureSeriesRequestJson and posts
 * the encoded JSON through BaseModel.postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.EditLectureSeriesRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class EditLectureSeriesDao extends BaseModel {

    public EditLectureSeriesDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendEditLectureSeries(int GT,int class_id, String title, String thum, String picture_ground, String desc, String number, int lecture_id, String price )
    {
       // GT is the first parameter here, unlike EditLectureDao where it comes last; it never goes
       // into the JSON, only to postRequest.
       EditLectureSeriesRequestJson json = new EditLectureSeriesRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.class_id = class_id;
        json.title = title;
        json.thum = thum;
        json.picture_ground = picture_ground;
        json.desc = desc;
        json.number = number;
        json.lecture_id = lecture_id;
        json.price = price;

        postRequest("school/lecture/setSeries"
                , json.encodeRequest()
                , GT);

    }
}
