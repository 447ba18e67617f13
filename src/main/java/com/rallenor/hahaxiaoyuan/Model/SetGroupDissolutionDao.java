/*
 * Asks the server to dissolve a group on behalf of the logged-in user. There is no request class
 * here: a single map of user_id, group_id, token and timestamp is signed with DataUtils.getData
 * and then sent as the body through postNewRequest1. The sign must be taken before the timestamp
 * is removed, so the order of the last steps matters.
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
import java.util.Map;

import org.json.JSONObject;

public class SetGroupDissolutionDao extends NewBaseModel {
    public SetGroupDissolutionDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String group_id) {

        // Sets up NewHttpUtil with this context and the Global host before the post; the built
        // object is not kept.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        // Empty values are skipped, so they are absent from both the signature and the body.
        Map<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_id)) {
            dataMap.put("group_id", group_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);

        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            // Captured before the removal below so that it still covers timestamp; computing it
            // after the remove would sign a different set of keys.
            String sign = DataUtils.getData(dataMap);
            // the timestamp is signed but sent only in the URL, not in the body
            dataMap.remove("timestamp");
            // The JSONObject is only used for the log line listing the key names; the request is
            // sent from dataMap itself.
            JSONObject object = new JSONObject(dataMap);
            ZLog.d("zooer", "222new str: " + object.names());
            // The body is the map without timestamp, e.g. keys user_id, group_id and token, while
            // timestamp and sign travel in the URL.
            postNewRequest1(ZooerConstants.ApiPath.SETGROUPDISSOLUTION + "&timestamp=" + timestamp + "&sign=" + sign, dataMap, tg);
        }
    }
}
