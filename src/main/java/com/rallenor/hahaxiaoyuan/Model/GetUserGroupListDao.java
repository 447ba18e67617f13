/*
 * Fetches a user's group list on the signed API with a power value, through three overloads that
 * differ only in where user_id and power come from. Each fills a JSON body for the request and a
 * parallel map that is signed. The map gets a timestamp that is also put in the query string.
 * Every value is put unconditionally, unlike the sibling requests that skip empty ones.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetUserGroupListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetUserGroupListDao extends NewBaseModel {
    public GetUserGroupListDao(OnResponseCallback callback) {
        super(callback);
    }

    /**
     * Uses the logged-in user's id, with power given as an int.
     */
    public void sendRequest(Context context,int tg,int power) {
        // Builds the shared client for this context and host on every call.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetUserGroupListRequestJson json = new GetUserGroupListRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        // The body gets power as text, so 3 becomes "3", while the signed map holds the Integer 3.
        json.power = String.valueOf(power);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        dataMap.put("token", UserInfoManager.getInstance().getToken());
        dataMap.put("power", power);
        final long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if(!TextUtil.isEmpty(DataUtils.getData(dataMap))){
            postNewRequest(ZooerConstants.ApiPath.GETUSERGROUPLIST + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(dataMap), json.encodeRequest(), tg);
        }
    }

    /**
     * Same as the int form, but power is passed through as a String to both the body and the map,
     * null included.
     */
    public void sendRequest(Context context,int tg,String power) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetUserGroupListRequestJson json = new GetUserGroupListRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        json.power = power;
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        dataMap.put("token", UserInfoManager.getInstance().getToken());
        dataMap.put("power", power);
        final long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if(!TextUtil.isEmpty(DataUtils.getData(dataMap))){
            postNewRequest(ZooerConstants.ApiPath.GETUSERGROUPLIST + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(dataMap), json.encodeRequest(), tg);
        }
    }
    /**
     * Requests groups for the given user_id instead of the logged-in user; only the token still
     * comes from UserInfoManager.
     */
    public void sendRequest(Context context,int tg,String user_id,String power) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetUserGroupListRequestJson json = new GetUserGroupListRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.user_id = user_id;
        json.power = power;
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_id", user_id);
        dataMap.put("token", UserInfoManager.getInstance().getToken());
        dataMap.put("power", power);
        final long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        // keep the token out of the log
        Map<String, Object> logMap = new HashMap<>(dataMap);
        logMap.remove("token");
        // The logged copy still holds timestamp, user_id and power.
        ZLog.d("卡片2", logMap.toString());
        // As in the other overloads, nothing is posted and the callback is not called when the
        // signature is empty.
        if(!TextUtil.isEmpty(DataUtils.getData(dataMap))){
            postNewRequest(ZooerConstants.ApiPath.GETUSERGROUPLIST + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(dataMap), json.encodeRequest(), tg);
        }
    }
}
