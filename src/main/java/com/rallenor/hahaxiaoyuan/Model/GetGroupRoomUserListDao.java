/*
 * Requests the user list of one group chat room. The request object receives user id, room id and
 * token and supplies the body through encodeRequest. A separate map of the non-empty values plus a
 * millisecond timestamp is handed to DataUtils.getData, whose result travels as the sign query
 * parameter on GETGROUPUSRLIST via postNewRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetGroupRoomUserListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户列表
 */
public class GetGroupRoomUserListDao extends NewBaseModel {
    public GetGroupRoomUserListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String room_id) {

        NewHttpUtil.SingletonBuilder builder = new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug);
        builder.build();
        GetGroupRoomUserListRequestJson json = new GetGroupRoomUserListRequestJson();
        // user_id and token are set on the body without any check, while room_id is set only when
        // non-empty.
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(room_id)) {
            json.room_id = room_id;
        }
        json.token = UserInfoManager.getInstance().getToken();
        Map<String, Object> map = new HashMap<>();
        // The signed map, by contrast, receives each value only when non-empty, so a blank user id
        // is left out of the sign input but still assigned to the body.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(room_id)) {
            map.put("room_id", room_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            // The map serves only to produce the sign and is not posted. Nothing is sent when
            // getData returns empty.
            postNewRequest(ZooerConstants.ApiPath.GETGROUPUSRLIST + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(map), json.encodeRequest(), tg);
        }
    }
}
