/*
 * Sends a mobile number, country id, code and new password through NewBaseModel's signed path.
 * sendRequest puts each non-empty argument and a fixed "untoken" entry into a map, then signs it
 * with a timestamp through DataUtils.getData. It posts the map without the timestamp, and the
 * timestamp and sign go in the URL query.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;

public class ForgetPasswordDao extends NewBaseModel {

    public ForgetPasswordDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context,int tg,String mobile,String country_id,String code,String newpsw){
        // Built with Global.new_api_host_debug before posting; its result is not kept.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> dataMap = new HashMap<>();
        if(!TextUtil.isEmpty(mobile)) {
            dataMap.put("mobile", mobile);
        }
        if(!TextUtil.isEmpty(country_id)) {
            dataMap.put("country_id",country_id);
        }
        if(!TextUtil.isEmpty(code)) {
            dataMap.put("code",code);
        }
        if(!TextUtil.isEmpty(newpsw)) {
            dataMap.put("newpsw",newpsw);
        }
        // No user id or token is added here, unlike the other signed requests in this set;
        // "untoken" with "1" is always put, so it is part of both the sign and the body.
        dataMap.put("untoken","1");
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp",timestamp);
        if(!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String data = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.FORGETPASSWORD + "&timestamp=" + timestamp + "&sign=" + data, dataMap, tg);
        }
    }
}
