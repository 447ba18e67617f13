/*
 * Fetches a page of a group's going list for the current user. sendRequest gathers user id, group
 * id, min_id and token into a map, skipping blank values, and adds a millisecond timestamp. It
 * uses DataUtils.getData on that map both as a guard and as the sign. With the timestamp removed
 * again, the map is logged without its token and posted through postNewRequest1, with timestamp
 * and sign in the path's query.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetGroupGoingListDao extends NewBaseModel {
    public GetGroupGoingListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String group_id, String min_id) {

        NewHttpUtil.SingletonBuilder builder = new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug);
        builder.build();
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_id)) {
            map.put("group_id", group_id);
        }
        // Omitting a blank min_id leaves that key out of both the signed map and the posted map.
        if (!TextUtil.isEmpty(min_id)) {
            map.put("min_id", min_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {

            String sign = DataUtils.getData(map);
            // This must follow getData: the timestamp is part of what is signed but is sent only
            // in the query string, not in the posted map.
            map.remove("timestamp");
            JSONObject jsonO = new JSONObject(map);
            // keep the session token out of the log
            jsonO.remove("token");
            ZLog.d("zooer", "222new str: " + jsonO.toString());

            postNewRequest1(ZooerConstants.ApiPath.GETGROUPGOINGLIST + "&timestamp=" + timestamp + "&sign=" + sign, map, tg);
        }
    }
}
