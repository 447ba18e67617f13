/*
 * Pages through the current user's collections on the signed API, sending the parameters as a map
 * rather than as a JSON body.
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

public class GetUserCollectionListDao extends NewBaseModel {
    public GetUserCollectionListDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context,int tg,String col_type,String min_cid) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // An empty col_type or min_cid is left out of the map, so it is neither signed nor sent.
        if(!TextUtil.isEmpty(col_type)){
            dataMap.put("col_type", col_type);
        }
        if(!TextUtil.isEmpty(min_cid)){
            dataMap.put("min_cid", min_cid);
        }
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        final long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if(!TextUtil.isEmpty(DataUtils.getData(dataMap))){
            // The signature is taken while timestamp is still in the map; removing it first would
            // sign without it. After that, the timestamp travels only in the query string.
            String sign = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");
            // The JSONObject is a separate copy, so removing token from it leaves token in the map
            // that is posted.
            JSONObject jsonObject = new JSONObject(dataMap);
            // keep the token out of the log
            jsonObject.remove("token");
            String str = jsonObject.toString();
            ZLog.d("zooer",  "222new str: " + str);
            // Nothing is posted when the signature is empty.
            postNewRequest1(ZooerConstants.ApiPath.GETUSERCOLLECTIONLIST + "&timestamp=" + timestamp + "&sign=" + sign, dataMap, tg);
        }
    }
}
