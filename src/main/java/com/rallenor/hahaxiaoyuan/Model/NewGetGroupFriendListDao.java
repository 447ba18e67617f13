/*
 * Requests a group's friend list for the current user through the newer signed API. sendRequest
 * puts the non-empty user id, group id, min_id and token plus a millisecond timestamp into one map
 * and derives the sign from it with DataUtils.getData. It then drops the timestamp from the map
 * and posts the map as the body, while the timestamp and sign go in the URL.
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

public class NewGetGroupFriendListDao extends NewBaseModel {

    public NewGetGroupFriendListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String group_id, String min_id) {
        // Must run before postNewRequest1 so the NewHttpUtil singleton exists for this context and
        // host.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_id)) {
            dataMap.put("group_id", group_id);
        }
        if (!TextUtil.isEmpty(min_id)) {
            dataMap.put("min_id", min_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String str = DataUtils.getData(dataMap);
            // The timestamp stays in the sign input but is removed from the posted map, so it
            // reaches the server only through the URL.
            dataMap.remove("timestamp");
            ZLog.d("zooer", "222new str: " + dataMap.keySet());
            postNewRequest1(ZooerConstants.ApiPath.GETGROUPFRIENDLIST + "&timestamp=" + timestamp + "&sign=" + str, dataMap, tg);
        }
    }
}
