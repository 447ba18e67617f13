/*
 * Posts a "remind again" request to the newer API and signs its parameters with DataUtils.getData.
 * The map holds user_id and token only when they are non-empty, plus the status and the JSON array
 * of users to remind. The timestamp and the sign go into the URL query. The timestamp is then
 * removed from the map before the map itself is posted through postNewRequest1 from NewBaseModel.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class RemindAgainDao extends NewBaseModel {
    public RemindAgainDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context,int tg, String status, JSONArray remind_user_id) {
        new NewHttpUtil
                .SingletonBuilder(context, Global.new_api_host_debug)
                .build();
        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id))
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        dataMap.put("status",status);
        dataMap.put("remind_user", remind_user_id);

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken()))
            dataMap.put("token", UserInfoManager.getInstance().getToken());

        long timestemp = System.currentTimeMillis();
        dataMap.put("timestamp", timestemp);
        // Nothing is sent when getData returns an empty result. The sign covers the map while it
        // still holds the timestamp, for example user_id, status, remind_user, token and
        // timestamp.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String str = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");
            JSONObject jsonObject = new JSONObject(dataMap);
            // keep the token out of the log
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.REMINDAGAIN+"&timestamp=" + timestemp + "&sign=" + str, dataMap,tg);
        }
    }
}
