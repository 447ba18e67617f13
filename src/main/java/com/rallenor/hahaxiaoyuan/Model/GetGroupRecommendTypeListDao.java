/*
 * Requests the list of recommendation categories for the current user. The map carries only the
 * user id and token, each added when non-empty, plus a millisecond timestamp that is signed by
 * DataUtils.getData and then removed. The remaining map is logged without its token and posted via
 * postNewRequest1 to GETRCOMMENDGROUPLIST.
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
 * 获取推荐类别
 */
public class GetGroupRecommendTypeListDao extends NewBaseModel {
    public GetGroupRecommendTypeListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * Takes no query key of its own. If both user id and token are blank, the map holds only the
     * timestamp when getData is called, and the request still goes out if getData returns
     * something non-empty.
     */
    public void sendRequest(Context context, int tg) {

        NewHttpUtil.SingletonBuilder builder = new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug);
        builder.build();
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {

            String sign = DataUtils.getData(map);
            // This stays after the sign is taken, so the timestamp is signed yet appears only in
            // the query string.
            map.remove("timestamp");
            JSONObject jsonO = new JSONObject(map);
            // keep the session token out of the log
            jsonO.remove("token");
            ZLog.d("zooer", "222new str: " + jsonO.toString());

            postNewRequest1(ZooerConstants.ApiPath.GETRCOMMENDGROUPLIST + "&timestamp=" + timestamp + "&sign=" + sign, map, tg);
        }
    }
}
