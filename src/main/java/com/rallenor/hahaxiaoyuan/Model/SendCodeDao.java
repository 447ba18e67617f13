/*
 * Posts a phone number and a country_id, with a fixed untoken value of "1" and no user id or
 * token, to the SENDCODE path as a signed map via postNewRequest1. The sign and the URL timestamp
 * come from the same map before the timestamp is dropped, so the posted map holds at most phone,
 * country_id and untoken.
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
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：发送验证码
 *
 */

public class SendCodeDao extends NewBaseModel {

    public SendCodeDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context, int gt, String phone, String country_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        Map<String, Object> myMap = new HashMap<>();
        // Empty phone or country_id values are left out of the map, so they reach neither the sign
        // nor the body.
        if (!TextUtil.isEmpty(phone)) {
            myMap.put("phone", phone);
        }
        if (!TextUtil.isEmpty(country_id)) {
            myMap.put("country_id", country_id);
        }
        myMap.put("untoken", "1");
        long timestamp = System.currentTimeMillis();
        myMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(myMap))) {
            // the sign covers the timestamp, which is then sent in the URL instead of the body
            String str1 = DataUtils.getData(myMap);
            myMap.remove("timestamp");
            JSONObject toMapagentObject = new JSONObject(myMap);
            ZLog.d("zooer", "222new str: " + toMapagentObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.SENDCODE + "&timestamp=" + timestamp + "&sign=" + str1, myMap, gt);
        }

    }

}
