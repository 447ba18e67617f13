/*
 * Builds and posts one signed request to the ZooerConstants.ApiPath.EDITGROUPSECTORS path.
 * sendRequest puts the logged-in user's id and token from UserInfoManager, with the group and
 * sector arguments, into a map. It signs that map with DataUtils and then calls postNewRequest1
 * from NewBaseModel.
 */
package com.rallenor.hahaxiaoyuan.json.request;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.NewBaseModel;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteDepartRoleRequestJson extends NewBaseModel {
    public DeleteDepartRoleRequestJson(OnResponseCallback responseCallback) {
        super(responseCallback);
    }

    public void sendRequest(Context context, int requestCode,  String group_id, String sectors_id, String sectors_name) {
        NewHttpUtil.SingletonBuilder builder = new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug);
        builder.build();
        HashMap<String, Object> map = new HashMap<>();
        // Each key goes in only when TextUtil finds its value non-empty, so a blank argument is
        // left out of both the signature and the body.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id))
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        if (!TextUtil.isEmpty(group_id)){
            map.put("group_id", group_id);
        }
        if (!TextUtil.isEmpty(sectors_id)){
            map.put("sectors_id", sectors_id);
        }
        if (!TextUtil.isEmpty(sectors_name)){
            map.put("sectors_name", sectors_name);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken()))
            map.put("token", UserInfoManager.getInstance().getToken());
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp sits in the map only while signing; the same value then travels in the
        // query string.
        map.put("timestamp", currentTimeMillis);
        String sign;
        // An empty signature ends the method without posting anything.
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            sign = DataUtils.getData(map);
            map.remove("timestamp");
            // This JSON copy, with token dropped, only feeds the log line; the posted map still
            // keeps token.
            JSONObject jsStr = new JSONObject(map);
            jsStr.remove("token");
            ZLog.d("zooer", "222new str: " + jsStr.toString());
            // With timestamp 1000 and sign abc, the path gets "&timestamp=1000&sign=abc".
            String action = ZooerConstants.ApiPath.EDITGROUPSECTORS + "&timestamp=" + currentTimeMillis + "&sign=" + sign;
            postNewRequest1(action, map, requestCode);
        }
    }
}
