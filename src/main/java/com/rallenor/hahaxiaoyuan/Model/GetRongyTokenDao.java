/*
 * Requests a token through the NewBaseModel path using a signed URL. sendRequest builds the
 * NewHttpUtil singleton for the context and host. It then signs a map of the current token and a
 * millisecond timestamp with DataUtils.getData, and puts the timestamp and sign into the URL query
 * of the request.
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

public class GetRongyTokenDao extends NewBaseModel {
    public GetRongyTokenDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context,int tg ) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();


        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", UserInfoManager.getInstance().getToken());
        long timestamp=System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);


        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            // The sign is read before timestamp is removed, so it covers both token and timestamp.
            // The posted map then carries only the token, and the timestamp reaches the server
            // only through the query string.
            String sign=DataUtils.getData(dataMap);
            dataMap.remove("timestamp");
            JSONObject jsonObject  = new JSONObject(dataMap);
            // keep the token out of the log
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETRONGYTOKEN
                    + "&timestamp=" + timestamp + "&sign=" + sign, dataMap, tg);
        }
    }
}
