/*
 * Loads a list of messages from the newer API. sendRequest builds the NewHttpUtil singleton for
 * the context and puts the user id, msg_type, min_id and token into a map, each only when it has
 * text. It adds a millisecond timestamp, derives a sign through DataUtils.getData, and posts the
 * map with postNewRequest1, appending the timestamp and sign to the path. Results come back
 * through the constructor's OnResponseCallback under tg.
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

public class getMsgListDao extends NewBaseModel {
    public getMsgListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String msg_type,String min_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> dataMap = new HashMap<>();

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id))
            dataMap.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        if (!TextUtil.isEmpty(msg_type))
            dataMap.put("msg_type", msg_type);
        // A null or empty min_id is left out, so the request carries no min_id field at all rather
        // than a blank one.
        if (!TextUtil.isEmpty(min_id))
            dataMap.put("min_id", min_id);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken()))
            dataMap.put("token", UserInfoManager.getInstance().getToken());

        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);

        // Nothing is sent when getData returns empty.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String data = DataUtils.getData(dataMap);
            // The timestamp is taken out after signing, so the posted map holds only the data
            // fields and the token; the JSON copy is for the debug log alone and has the token
            // removed.
            dataMap.remove("timestamp");
            JSONObject jsonObject = new JSONObject(dataMap);
            jsonObject.remove("token");
            ZLog.d("zooer","222new str: "+jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETMSGLIST + "&timestamp=" + timestamp + "&sign=" + data, dataMap, tg);
        }
    }
}
