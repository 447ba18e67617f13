/*
 * Posts a count_id and an email for the logged-in user to the SENDCOUNTRESULTTOEMAIL path via
 * postNewRequest1. One map serves both ends: with the timestamp in it, DataUtils.getData yields
 * the sign. Once the timestamp is removed, the same map is the posted body, while timestamp and
 * sign travel in the URL.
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

/**
 * 描述：转发调查结果给邮箱
 *
 */

public class SendCountResultToEmailDao extends NewBaseModel {

    public SendCountResultToEmailDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context, int gt, String count_id, String email) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> myMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            myMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // count_id and email go in unchecked, unlike the other fields, so a null or empty value
        // still enters both the sign input and the body.
        myMap.put("count_id", count_id);
        myMap.put("email", email);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            myMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        myMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(myMap))) {
            String str1 = DataUtils.getData(myMap);
            myMap.remove("timestamp");
            JSONObject toMapagentObject = new JSONObject(myMap);
            // Removing the token here changes only the JSON copy written to the log. myMap, which
            // is posted, keeps it.
            toMapagentObject.remove("token");
            ZLog.d("zooer", "222new str: " + toMapagentObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.SENDCOUNTRESULTTOEMAIL + "&timestamp=" + timestamp + "&sign=" + str1, myMap, gt);
        }

    }

}
