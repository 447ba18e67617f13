/*
 * Fetches the details of one notice with a signed request. The user id and token (when non-empty),
 * the notice_id and a timestamp are signed by DataUtils.getData. The timestamp is then dropped
 * from the map so it travels only in the query string, and postNewRequest1 posts the map itself as
 * the body with tag tg.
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

public class GetNoticeDetailsByMasterDao extends NewBaseModel {
    public GetNoticeDetailsByMasterDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String notice_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // notice_id is put even when null or empty, unlike user_id and token.
        dataMap.put("notice_id", notice_id);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if (TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            return;
        }
        // The sign is taken while the timestamp is still in the map, so it covers the same
        // timestamp that goes in the query string.
        String sign = DataUtils.getData(dataMap);
        // Removed only after signing, so the posted body does not carry the timestamp.
        dataMap.remove("timestamp");
        JSONObject jsonObject = new JSONObject(dataMap);
        // keep the token out of the log
        jsonObject.remove("token");

        ZLog.d("zooer", "222new str: " + jsonObject.toString());
        // dataMap, not the logged JSON object, is what postNewRequest1 sends.
        postNewRequest1(ZooerConstants.ApiPath.GETNOTICEDETAILSBUMASTER + "&timestamp=" + timestamp + "&sign=" + sign, dataMap, tg);
    }
}
