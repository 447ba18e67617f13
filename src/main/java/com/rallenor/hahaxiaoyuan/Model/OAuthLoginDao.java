/*
 * Logs in with a third-party identity through the newer signed API. It sends the open id, auth
 * type and oauth parameter when non-empty, together with fixed client_type and untoken values of
 * "1".
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;

public class OAuthLoginDao extends NewBaseModel {

    public OAuthLoginDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String open_id, String auth_type, String oauth_param) {
        // Sets up the NewHttpUtil singleton for this context and Global.new_api_host_debug before
        // the request goes out.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(open_id)) {
            dataMap.put("open_id", open_id);
        }
        if (!TextUtil.isEmpty(auth_type)) {
            dataMap.put("auth_type", auth_type);
        }
        if (!TextUtil.isEmpty(oauth_param)) {
            dataMap.put("oauth_param", oauth_param);
        }


        dataMap.put("client_type", "1");

        dataMap.put("untoken", "1");


        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        // An empty sign from getData skips the request and leaves the callback uncalled. Otherwise
        // the sign and timestamp go in the URL, and the map without the timestamp is posted.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String str = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");
            ZLog.d("zooer", "222new str: " + dataMap.keySet());
            postNewRequest1(ZooerConstants.ApiPath.OAUTHLOGIN + "&timestamp=" + timestamp + "&sign=" + str, dataMap, tg);
        }
    }
}
