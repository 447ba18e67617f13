/*
 * Looks up another user by code or phone through the signed API. The request body comes from a
 * JSON object, while a separate map of the same values, plus a timestamp, is signed. The timestamp
 * and signature ride in the query string after the API path.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetTargetUserInfoRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetTargetUserInfoDao extends NewBaseModel {
    public GetTargetUserInfoDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context,int tg,String tuser_code,String tuser_phone) {
        // Builds the shared HTTP client for this context and host before each request; the
        // returned object is not kept.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetTargetUserInfoRequestJson json = new GetTargetUserInfoRequestJson();
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if(!TextUtil.isEmpty(tuser_code)){
            json.tuser_code = tuser_code;
        }
        if(!TextUtil.isEmpty(tuser_phone)){
            json.tuser_phone = tuser_phone;
        }
        json.token = UserInfoManager.getInstance().getToken();
        Map<String, Object> dataMap = new HashMap<>();
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // An empty code or phone is left out of both the body and the signed map. With tuser_code
        // "42" and an empty phone, the map holds only user_id, tuser_code, token and timestamp.
        if(!TextUtil.isEmpty(tuser_code)){
            dataMap.put("tuser_code", tuser_code);
        }
        if(!TextUtil.isEmpty(tuser_phone)){
            dataMap.put("tuser_phone", tuser_phone);
        }
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        final long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        // When the signature comes back empty nothing is posted and the callback is never called.
        if(!TextUtil.isEmpty(DataUtils.getData(dataMap))){
            postNewRequest(ZooerConstants.ApiPath.GETTARGETINFO + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(dataMap), json.encodeRequest(), tg);
        }
    }
}
