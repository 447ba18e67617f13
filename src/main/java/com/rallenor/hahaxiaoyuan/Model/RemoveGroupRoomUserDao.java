/*
 * Asks the newer API to remove a user from a group room. The same fields are written twice. One
 * copy goes into RemoveGroupRoomUserRequestJson, which is encoded and posted as the body. The
 * other goes into a map that is used only to compute the sign with DataUtils.getData. The URL
 * carries the timestamp and the sign, and both come from that map.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.RemoveGroupRoomUserRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class RemoveGroupRoomUserDao extends NewBaseModel {

    public RemoveGroupRoomUserDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendRequest(Context context, int tg, String room_id, String remove_user_id) {
        new NewHttpUtil
                .SingletonBuilder(context, Global.new_api_host_debug)
                .build();
        RemoveGroupRoomUserRequestJson requestJson = new RemoveGroupRoomUserRequestJson();
        // The request object takes user_id and token as they are, whereas the map below leaves out
        // any of them that are empty.
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(room_id))
            requestJson.room_id = room_id;
        if (!TextUtil.isEmpty(remove_user_id))
            requestJson.remove_user_id = remove_user_id;
        requestJson.token = UserInfoManager.getInstance().getToken();
        Map<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id))
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        if (!TextUtil.isEmpty(room_id))
            dataMap.put("room_id", room_id);
        if (!TextUtil.isEmpty(remove_user_id))
            dataMap.put("remove_user_id", remove_user_id);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken()))
            dataMap.put("token", UserInfoManager.getInstance().getToken());

        long timestemp = System.currentTimeMillis();
        dataMap.put("timestamp", timestemp);
        // getData runs twice, once for the check and once for the URL. The map is not changed
        // between the two calls.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap)))
            postNewRequest(ZooerConstants.ApiPath.REMOVEGROUPUSER + "&timestamp=" + timestemp + "&sign=" + DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
    }
}
