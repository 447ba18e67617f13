/*
 * Requests the list of regions where SMS is allowed, through the NewBaseModel path and without a
 * user token. The map holds an untoken flag of "1" and a millisecond timestamp, and
 * DataUtils.getData signs it. The timestamp is then dropped from the map, and the map is posted
 * with postNewRequest1 while the timestamp and sign travel in the URL query.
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

/**
 * 获取短信允许地区列表
 */
public class GetSmsAllowCountryListDao extends NewBaseModel {
    public GetSmsAllowCountryListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context,int tg ) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("untoken", "1");
        long timestamp=System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);


        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            // The sign is read before the removal, so it covers the timestamp that the posted body
            // no longer carries.
            String sign=DataUtils.getData(dataMap);
            dataMap.remove("timestamp");
            JSONObject jsonObject  = new JSONObject(dataMap);
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETSMSALLOWCOUNTRYLIST
                    + "&timestamp=" + timestamp + "&sign=" + sign, dataMap, tg);
        }
    }
}
