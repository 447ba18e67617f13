/*
 * Creates a photo album through the new API, signing its parameters the same way the other
 * NewBaseModel request classes here do. sendRequest puts only the non-empty arguments, plus the
 * current user id and token, into one map and signs that map with a timestamp through DataUtils.
 * It then posts the map without the timestamp to the ADDALBUM path, with timestamp and sign in the
 * query. Results go to the OnResponseCallback given at construction.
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

public class AddAlbumDao extends NewBaseModel {

    public AddAlbumDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String group_id, String name, String look_type, String look_type_user) {

        // Configures the NewHttpUtil singleton with this context and the debug host on every call,
        // before the request is posted.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug)
                .build();

        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }


        if (!TextUtil.isEmpty(group_id)) {
            dataMap.put("group_id", group_id);
        }

        if (!TextUtil.isEmpty(name)) {
            dataMap.put("name", name);
        }

        if (!TextUtil.isEmpty(look_type)) {
            dataMap.put("look_type", look_type);
        }

        // look_type_user is sent only when non-empty, so an empty string and null both leave the
        // key out of the body.
        if (!TextUtil.isEmpty(look_type_user)) {
            dataMap.put("look_type_user", look_type_user);
        }

        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            dataMap.put("token",UserInfoManager.getInstance().getToken());
        }


        long timestamp = System.currentTimeMillis();
        // The timestamp is part of the signed data but is removed from the body afterwards, so the
        // server sees it only in the query, as in ...&timestamp=<millis>&sign=<signature>.
        dataMap.put("timestamp", timestamp);
        String data = "";
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            data = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");

            final JSONObject jsonObject = new JSONObject(dataMap);
            // keep the token out of the log
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.ADDALBUM + "&timestamp=" + timestamp + "&sign=" + data, dataMap, tg);
        }

    }

}
