/*
 * Joins the current user to a group chat room through the newer API. sendRequest fills two
 * parallel sets of the same values: a request object whose encoded form becomes the post body, and
 * a map used only to compute the signature with DataUtils.getData. The timestamp goes into the map
 * and the path but not into the request object. The signature and timestamp are appended to the
 * join path before postNewRequest posts it, tagged with tg.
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
 * 加入群聊房间
 */
public class JoinGroupRoomDao extends NewBaseModel {
    public JoinGroupRoomDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String room_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetGroupRoomUserListRequestJson request = new GetGroupRoomUserListRequestJson();
        request.user_id = UserInfoManager.getInstance().getUserInfo().user_id;

        // An empty room_id leaves the request's room_id unset and also keeps it out of the signed
        // map, so body and signature stay in step.
        if (!TextUtil.isEmpty(room_id)) {

            request.room_id = room_id;
        }
        request.token = UserInfoManager.getInstance().getToken();
        Map<String, Object> mget = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            mget.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }


        if (!TextUtil.isEmpty(room_id)) {

            mget.put("room_id", room_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            mget.put("token", UserInfoManager.getInstance().getToken());
        }
        long timeStamp = System.currentTimeMillis();
        mget.put("timestamp", timeStamp);
        if (!TextUtil.isEmpty(DataUtils.getData(mget))) {

            String sin = DataUtils.getData(mget);

            postNewRequest(ZooerConstants.ApiPath.JOINGROUPROOM + "&timestamp=" + timeStamp + "&sign=" + sin, request.encodeRequest(), tg);

        }
    }
}
