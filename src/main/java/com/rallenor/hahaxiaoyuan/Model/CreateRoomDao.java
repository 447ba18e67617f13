/*
 * Posts a room-creation request to school/room/createRoom with the current user's token and the
 * caller's icon, title, picture_ground and desc. It is encoded by CreateRoomRequestJson and sent
 * through BaseModel.postRequest under the caller's tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.CreateRoomRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class CreateRoomDao extends BaseModel {


    public CreateRoomDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendCreateRoom(int tag, String icon, String title, String picture_ground, String desc) {
        CreateRoomRequestJson requestJson = new CreateRoomRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.icon = icon;
        requestJson.title = title;
        requestJson.picture_ground = picture_ground;
        requestJson.desc = desc;

        postRequest("school/room/createRoom", requestJson.encodeRequest(), tag);
    }

}
