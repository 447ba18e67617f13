/*
 * Binds a third-party login identity to a mobile number through the newer signed API. sendRequest
 * puts each non-empty mobile, country id, code, open id, auth type and oauth parameter into a map.
 * It always adds client_type and untoken set to "1", then signs the map with a millisecond
 * timestamp through DataUtils.getData.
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

public class OAuthBindDao extends NewBaseModel {

    public OAuthBindDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String open_id, String auth_type, String oauth_param, String mobile, String country_id, String code) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(mobile)) {
            dataMap.put("mobile", mobile);
        }
        if (!TextUtil.isEmpty(country_id)) {
            dataMap.put("country_id", country_id);
        }
        if (!TextUtil.isEmpty(code)) {
            dataMap.put("code", code);
        }
        if (!TextUtil.isEmpty(open_id)) {
            dataMap.put("open_id", open_id);
        }
        if (!TextUtil.isEmpty(auth_type)) {
            dataMap.put("auth_type", auth_type);
        }
        if (!TextUtil.isEmpty(oauth_param)) {
            dataMap.put("oauth_param", oauth_param);
        }


        // These two fixed entries are in every signed and posted map, so they also feed into the
        // sign.
        dataMap.put("client_type", "1");

        dataMap.put("untoken", "1");


        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String str = DataUtils.getData(dataMap);
            // The sign is computed while the timestamp is present, and the timestamp is then
            // removed so it reaches the server only through the URL query.
            dataMap.remove("timestamp");
            ZLog.d("zooer", "222new str: " + dataMap.keySet());
            postNewRequest1(ZooerConstants.ApiPath.OAUTHBIND + "&timestamp=" + timestamp + "&sign=" + str, dataMap, tg);
        }
    }
}
