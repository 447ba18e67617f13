/*
 * Posts a phone-code check through NewBaseModel as a signed request. The non-empty arguments and a
 * fixed untoken flag go into one map. DataUtils.getData turns that map into the sign value. The
 * timestamp and sign are sent as URL query parameters, and the map is sent as the body.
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

import org.json.JSONObject;

public class CheckCodeDao extends NewBaseModel {
    public CheckCodeDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);

    }

    /**
     * tg is passed unchanged to postNewRequest1, so the shared callback can tell this reply apart
     * from others. A null or empty phone, sign_code or country_id is left out of the map, not sent
     * blank.
     */
    public void sendRequest(Context context, int tg, String phone, String sign_code, String country_id) {
        NewHttpUtil build =   new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();

        if (!TextUtil.isEmpty(phone)) {
            dataMap.put("phone", phone);
        }
        if (!TextUtil.isEmpty(sign_code)) {
            dataMap.put("sign_code", sign_code);
        }
        if (!TextUtil.isEmpty(country_id)) {
            dataMap.put("country_id", country_id);
        }
        dataMap.put("untoken", "1");

        //时间戳
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        // The request is sent only when getData returns a non-empty value. Otherwise the method
        // returns quietly and the callback is never invoked.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String data = DataUtils.getData(dataMap);
            // The timestamp is in the map when the sign is computed, but it is removed before the
            // body is built. The server therefore sees it only in the URL, next to the sign.
            dataMap.remove("timestamp");
            JSONObject jsonObject = new JSONObject(dataMap);
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.CHECKCODE+"&timestamp="+timestamp+"&sign="+data,dataMap,tg);
        }

    }


}
