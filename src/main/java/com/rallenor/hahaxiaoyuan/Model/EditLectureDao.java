/*
 * Sends an edit of a single lecture to "school/lecture/setOrdinary". sendEditLecture fills an
 * EditLectureRequestJson with the current token and every argument except GT, unchecked. It posts
 * the encoded form through BaseModel.postRequest and passes GT along unchanged.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.EditLectureRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class EditLectureDao extends BaseModel {

    public EditLectureDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendEditLecture(int lecture_id,int class_id,String title,String thum,String picture_ground,String desc,int is_free,int is_pass,String price,String password,int GT)
    {
        EditLectureRequestJson json = new EditLectureRequestJson();
        // The token is read from UserInfoManager at call time, not stored in this object.
        json.token = UserInfoManager.getInstance().getToken();
        json.lecture_id = lecture_id;
        json.class_id = class_id;
        json.title = title;
        json.thum = thum;
        json.picture_ground = picture_ground;
        json.desc = desc;
        json.is_free = is_free;
        json.is_pass = is_pass;
        json.price = price;
        json.password = password;

        postRequest("school/lecture/setOrdinary"
                , json.encodeRequest()
                , GT);

    }
}
