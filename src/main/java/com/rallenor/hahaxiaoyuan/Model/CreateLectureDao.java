/*
 * Builds lecture-creation requests for school/room/createLecture. Each one carries the current
 * user's token plus the caller's fields, is encoded by CreateLectureRequestJson and is posted with
 * BaseModel.postRequest under the caller's tag. Both methods use the same endpoint and differ only
 * in the type they set and the fields they fill.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.CreateLectureRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class CreateLectureDao extends BaseModel {


    public CreateLectureDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * Sets type 1 and fills the is_free, is_pass and password fields; number is never set here, so
     * it keeps the initial value of a new CreateLectureRequestJson.
     */
    public void sendCreateLecture(int tag,int class_id,String title,String thum,String picture_ground,String desc,
                                  int is_free,String price,int is_pass,String password) {
        CreateLectureRequestJson requestJson = new CreateLectureRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.type = 1;
        requestJson.class_id = class_id;
        requestJson.title = title;
        requestJson.thum = thum;
        requestJson.picture_ground = picture_ground;
        requestJson.desc = desc;
        requestJson.is_free = is_free;
        requestJson.price = price;
        requestJson.is_pass = is_pass;
        requestJson.password = password;
        postRequest("school/room/createLecture", requestJson.encodeRequest(), tag);
    }

    /**
     * Sets type 2 and fills number; is_free, is_pass and password are not set, so they keep the
     * initial values of a new CreateLectureRequestJson.
     */
    public void sendCreateLectureSeries(int tag,int class_id,String title,String price,String thum,String picture_ground,String desc
    ,String number) {
        CreateLectureRequestJson requestJson = new CreateLectureRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.type = 2;
        requestJson.class_id = class_id;
        requestJson.title = title;
        requestJson.thum = thum;
        requestJson.picture_ground = picture_ground;
        requestJson.desc = desc;
        requestJson.number = number;
        requestJson.price = price;
        postRequest("school/room/createLecture", requestJson.encodeRequest(), tag);
    }
}
