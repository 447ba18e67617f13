/*
 * Requests precinct configuration from the new API host. The call is signed with a value that
 * DataUtils computes from the user id, token and a millisecond timestamp. The timestamp and
 * signature go in the URL query, while the rest of the map is posted through postNewRequest1.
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

public class GetPrecinctConfDao extends NewBaseModel {
    public GetPrecinctConfDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int wht) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> map = new HashMap<>();
        // user_id and token are added only when non-empty, so the signature covers whichever of
        // them are present.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        // If getData yields an empty signature, no request is sent and the callback is never
        // invoked.
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            String sign = DataUtils.getData(map);
            // After signing, timestamp is removed from the map, so it reaches the server only
            // through the URL query.
            map.remove("timestamp");
            ZLog.d("zooer", "222new keys: " + map.keySet());
            postNewRequest1(ZooerConstants.ApiPath.GETPRECINCONF + "&timestamp=" + timestamp + "&sign=" + sign, map, wht);
        }
    }
}
