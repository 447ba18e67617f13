/*
 * Fetches the logged-in user's label list on the signed API. The body holds token and user_id,
 * while a map of the same two values plus a timestamp is signed and the signature is added to the
 * query string.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetUserLabelListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetUserLabelListDao extends NewBaseModel {
    public GetUserLabelListDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context,int tg) {
        // Builds the shared client for this context and host before posting.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetUserLabelListRequestJson json = new GetUserLabelListRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        Map<String, Object> dataMap = new HashMap<>();
        // Both values go into the map even when empty, so they are always part of the signature.
        dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        dataMap.put("token", UserInfoManager.getInstance().getToken());
        final long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        // When the signature is empty no request is made.
        if(!TextUtil.isEmpty(DataUtils.getData(dataMap))){
            postNewRequest(ZooerConstants.ApiPath.GETUSERLABELLIST + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(dataMap), json.encodeRequest(), tg);
        }
    }
}
