/*
 * Sends a user privacy setting to the newer API. sendRequest first builds the NewHttpUtil
 * singleton for the given context. It then gathers the current user id, the token and the
 * non-empty caller arguments into one map and adds a millisecond timestamp. A sign string is
 * derived from that map through DataUtils.getData, and the map is posted through the inherited
 * postNewRequest1, with the timestamp and sign appended to the API path. The reply reaches the
 * OnResponseCallback given to the constructor, keyed by tg.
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

public class SetUserPrivacyDao extends NewBaseModel {
    public SetUserPrivacyDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * Null or empty ptype, look_type and look_type_data are left out of the map instead of being
     * sent as blanks, so only fields with text take part in the sign and the body.
     */
    public void sendRequest(Context context, int tg, String ptype, String look_type, String look_type_data) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> dataMap = new HashMap<>();

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id))
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        if (!TextUtil.isEmpty(ptype))
            dataMap.put("ptype", ptype);
        if (!TextUtil.isEmpty(look_type))
            dataMap.put("look_type", look_type);
        if (!TextUtil.isEmpty(look_type_data))
            dataMap.put("look_type_data", look_type_data);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken()))
            dataMap.put("token", UserInfoManager.getInstance().getToken());

        long timestamp = System.currentTimeMillis();
        // The timestamp has to be in the map before getData runs so that it is covered by the
        // sign, and the same value is repeated in the query string.
        dataMap.put("timestamp", timestamp);

        // When getData yields an empty string nothing is posted and the callback is never called.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String data = DataUtils.getData(dataMap);
            // Removing the timestamp after the sign is taken means it travels only in the URL,
            // while the token stays in the posted map; the JSON copy exists only for the debug log
            // and drops the token before printing.
            dataMap.remove("timestamp");
            JSONObject jsonObject = new JSONObject(dataMap);
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.SETUSERPRIVACY + "&timestamp=" + timestamp + "&sign=" + data, dataMap, tg);
        }
    }
}
