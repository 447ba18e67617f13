/*
 * Requests a page of visitors who viewed a group. The current user's id and token, group_id and
 * min_id are each added only when non-empty, and a millisecond timestamp is added for
 * DataUtils.getData to sign. After the timestamp is removed, the map is logged without its token
 * and posted via postNewRequest1 to GETGROUPVISITORLIST with timestamp and sign in the query.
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

/**
 * 获取浏览人列表
 */
public class GetGroupVisitorListDao extends NewBaseModel {
    public GetGroupVisitorListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * Builds the same map keys as the going-list request; only the path differs.
     */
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
        if (!TextUtil.isEmpty(min_id)) {
            // A blank min_id drops that key from both the signed map and the posted map.
            map.put("min_id", min_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {

            String sign = DataUtils.getData(map);
            map.remove("timestamp");
            // This is a copy for the log only; the posted map keeps its token.
            JSONObject jsonO = new JSONObject(map);
            // keep the session token out of the log
            jsonO.remove("token");
            ZLog.d("zooer", "222new str: " + jsonO.toString());

            postNewRequest1(ZooerConstants.ApiPath.GETGROUPVISITORLIST + "&timestamp=" + timestamp + "&sign=" + sign, map, tg);
        }
    }
}
