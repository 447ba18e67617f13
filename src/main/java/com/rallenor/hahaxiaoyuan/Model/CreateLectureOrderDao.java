/*
 * Posts an order for a lecture to school/order/createOrder. The request carries the current user's
 * token plus the caller's lecture_id, type and price. The tag is handed to BaseModel.postRequest
 * unchanged.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.CreateLectureOrderRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class CreateLectureOrderDao extends BaseModel {


    public CreateLectureOrderDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendCreateLectureOrder(int tag,int lecture_id,int type,String price) {
        CreateLectureOrderRequestJson requestJson = new CreateLectureOrderRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.lecture_id = lecture_id;
        requestJson.type = type;
        requestJson.price = price;
        postRequest("school/order/createOrder", requestJson.encodeRequest(), tag);

    }
}
