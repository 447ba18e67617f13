/*
 * Requests the list of schools for an area through the NewBaseModel path without a user token. A
 * map of area, an untoken flag of "1" and a millisecond timestamp is signed with
 * DataUtils.getData. The timestamp is then removed and the rest of the map is posted with
 * postNewRequest1. The timestamp and sign travel in the URL query instead.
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
 * 获取学校列表
 */
public class GetSchoolListDao extends NewBaseModel {
    public GetSchoolListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context,int tg,String area ) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("area", area);
        dataMap.put("untoken", "1");
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);


        // If the sign comes back empty, the method returns without posting anything.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String sign=DataUtils.getData(dataMap);
            dataMap.remove("timestamp");
            JSONObject jsonObject  = new JSONObject(dataMap);
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETSCHOOLLIST
                    + "&timestamp=" + timestamp + "&sign=" + sign, dataMap, tg);
        }

    }
}
