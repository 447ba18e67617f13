/*
 * Updates a lecture room's settings through the older BaseModel.postRequest path, with a fixed
 * relative path and no timestamp or sign.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SetLectureRoomRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class SetLectureRoomDao extends BaseModel {
	public SetLectureRoomDao(OnResponseCallback onResponseCallback) {
		super( onResponseCallback);
	}

	public void sendSetLectureRoom(int gt,int room_id,String icon ,String title,String picture_ground,String desc) {
		SetLectureRoomRequestJson json =new SetLectureRoomRequestJson();
		json.token= UserInfoManager.getInstance().getToken();
		// room_id is always sent. The text fields are copied only when non-empty, so passing an
		// empty title leaves that field at its default instead of clearing it.
		json.room_id=room_id;
        if (!TextUtil.isEmpty(icon)) {
            json.icon=icon;
        }
        if (!TextUtil.isEmpty(title)) {
            json.title=title;
        }
        if (!TextUtil.isEmpty(picture_ground)) {
            json.picture_ground=picture_ground;
        }
        if (!TextUtil.isEmpty(desc)) {
            json.desc=desc;
        }
		// gt is passed through unchanged, together with the encoded body.
		postRequest("school/room/setRoom", json.encodeRequest(), gt);

	}

}
