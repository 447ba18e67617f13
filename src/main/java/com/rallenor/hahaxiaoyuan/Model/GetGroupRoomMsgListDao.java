/*
 * Pulls the message list for one group chat room. A GetGroupRoomMsgListRequestJson holds room_id
 * and token and provides the posted body through encodeRequest. A parallel map of the same
 * non-empty values plus a millisecond timestamp is given to DataUtils.getData to produce the sign
 * sent in the query, and no user id is included in either.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetGroupRoomMsgListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 群聊列表拉取
 */
public class GetGroupRoomMsgListDao extends NewBaseModel {
    public GetGroupRoomMsgListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String room_id) {
        NewHttpUtil.SingletonBuilder builder = new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug);
        builder.build();
        GetGroupRoomMsgListRequestJson json = new GetGroupRoomMsgListRequestJson();

        if (!TextUtil.isEmpty(room_id)) {
            json.room_id = room_id;
        }
        // The token is set on the request object even when empty, whereas the signed map gets it
        // only when non-empty. A blank token is therefore absent from the sign input but still
        // assigned to the body.
        json.token = UserInfoManager.getInstance().getToken();

        Map<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(room_id)) {
            map.put("room_id", room_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            // Nothing is posted when getData returns empty. Its second call supplies the sign
            // value, and the map itself is never sent.
            postNewRequest(ZooerConstants.ApiPath.GETGROUPROOMMSGLIST + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(map), json.encodeRequest(), tg);
        }
    }

}
