/*
 * Sends the delete-friend request for one friend user id. sendRequest fills a DltFriendRequestJson
 * body for postNewRequest. It also builds a map of the same non-empty fields plus a millisecond
 * timestamp, and appends that timestamp and the DataUtils sign of the map to the DLEFRIEND path.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DltFriendRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title:   删除好友dao</p>
 */
public class DltFriendDao extends NewBaseModel {

    public DltFriendDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context, int tg, String fuser_id/*好友id*/) {

        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        DltFriendRequestJson drjson = new DltFriendRequestJson();
        drjson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        // An empty friend id is kept out of the body as well as the map, so the body field keeps
        // whatever the request class starts with; user id and token are copied as given.
        if (!TextUtil.isEmpty(fuser_id)) {
            drjson.fuser_id = fuser_id;
        }
        drjson.token = UserInfoManager.getInstance().getToken();

        Map<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(fuser_id)) {
            map.put("fuser_id", fuser_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        // If DataUtils returns an empty sign, the method returns without posting anything.
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            postNewRequest(ZooerConstants.ApiPath.DLEFRIEND + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(map), drjson.encodeRequest(), tg);
        }


    }

}
