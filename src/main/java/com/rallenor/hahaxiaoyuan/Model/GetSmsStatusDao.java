/*
 * Sends an SMS status value through the NewBaseModel path with a signed URL. The map always gets
 * status and timestamp. It gets user_id and token only when they are non-empty. The sign is
 * computed from the map with the timestamp still in it, and the timestamp is then removed before
 * the map is posted with postNewRequest1.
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
 * 获取短信状态
 */
public class GetSmsStatusDao extends NewBaseModel {
    public GetSmsStatusDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String status) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();



        HashMap<String, Object> dataMap = new HashMap<>();
        // getUserInfo() is dereferenced without a null check, so the user info object must exist
        // even when its user_id is empty.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        dataMap.put("status", status);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);

        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {

            String sign=DataUtils.getData(dataMap);
            // For example, with an empty token and user_id, the signed map is status plus
            // timestamp, and the posted map is status alone.
            dataMap.remove("timestamp");
            JSONObject jsonObject  = new JSONObject(dataMap);
            // keep the token out of the log
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETSMSSTATUS
                    + "&timestamp=" + timestamp + "&sign=" + sign, dataMap, tg);

        }
    }
}
