/*
 * Switches the current user to another group on the newer API. sendRequest builds the NewHttpUtil
 * singleton for the context and collects the user id, group_id and token into a map, each only
 * when non-empty. It then adds a millisecond timestamp and derives a sign from the whole map
 * through DataUtils.getData. The map is posted through postNewRequest1, with the timestamp and
 * sign appended to the path, and the reply goes to the constructor's callback under tg.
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

public class SwitchPrecinctGroupDao extends NewBaseModel {
    public SwitchPrecinctGroupDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String group_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> dataMap = new HashMap<>();

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id))
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        // A null or empty group_id is simply omitted, and the request is still sent with only the
        // user id and token.
        if (!TextUtil.isEmpty(group_id))
            dataMap.put("group_id", group_id);

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken()))
            dataMap.put("token", UserInfoManager.getInstance().getToken());

        long timestamp = System.currentTimeMillis();
        // Example: if the clock reads 1000, the sign covers the fields plus timestamp 1000, and
        // the path gets "&timestamp=1000&sign=" followed by that sign.
        dataMap.put("timestamp", timestamp);

        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String data = DataUtils.getData(dataMap);
            // The timestamp is removed before posting so it is carried only in the query string;
            // the JSON object is built only for the debug log and leaves the token out of it.
            dataMap.remove("timestamp");
            JSONObject jsonObject = new JSONObject(dataMap);
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.SWITCHPREINCTGROUP + "&timestamp=" + timestamp + "&sign=" + data, dataMap, tg);
        }
    }
}
