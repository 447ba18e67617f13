/*
 * Requests the recommended-group list for an optional type_id using the signed-map pattern. Blank
 * user id, type_id or token are omitted, and a millisecond timestamp is added for
 * DataUtils.getData. The timestamp is then removed before the map goes to postNewRequest1 with
 * timestamp and sign appended to GETGROUPRCOMMENDLIST.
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
 * 获取推荐群列表
 */
public class GetGroupRecommendListDao extends NewBaseModel {
    public GetGroupRecommendListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * With type_id null or empty the key is absent, so the map holds at most user_id, token and
     * timestamp when it is signed.
     */
    public void sendRequest(Context context, int tg, String type_id) {

        NewHttpUtil.SingletonBuilder builder = new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug);
        builder.build();
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(type_id)) {
            map.put("type_id", type_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {

            String sign = DataUtils.getData(map);
            map.remove("timestamp");
            // The JSONObject is a copy used only for the debug log. Removing token from it leaves
            // the posted map unchanged.
            JSONObject jsonO = new JSONObject(map);
            // keep the session token out of the log
            jsonO.remove("token");
            ZLog.d("zooer", "222new str: " + jsonO.toString());

            postNewRequest1(ZooerConstants.ApiPath.GETGROUPRCOMMENDLIST + "&timestamp=" + timestamp + "&sign=" + sign, map, tg);
        }
    }
}
