/*
 * Pages through the current user's follow list on the signed API, following the same
 * sign-then-send-map steps as the collection list request.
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

public class GetUserFollowListDao extends NewBaseModel {
    public GetUserFollowListDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context,int tg,String ftype,String min_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // Unlike user_id and token, ftype and min_id are put even when empty or null, so they are
        // always signed and sent as given.
        dataMap.put("ftype", ftype);
        dataMap.put("min_id", min_id);
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        final long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if(!TextUtil.isEmpty(DataUtils.getData(dataMap))){
            // Signed with timestamp included; timestamp is removed afterwards and sent only in the
            // query string.
            String sign = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");
            // Token is dropped only from this logging copy and still goes out in dataMap.
            JSONObject jsonObject = new JSONObject(dataMap);
            // keep the token out of the log
            jsonObject.remove("token");
            String str = jsonObject.toString();
            ZLog.d("zooer",  "222new str: " + str);
            // The whole request is skipped, with no callback, when the signature is empty.
            postNewRequest1(ZooerConstants.ApiPath.GETUSERFOLLOWLIST + "&timestamp=" + timestamp + "&sign=" + sign, dataMap, tg);
        }
    }
}
