/*
 * Posts an action on a message for the current user through the newer signed API path. sendRequest
 * fills a request object with user id, message id, status and token. It also builds a map of the
 * same non-empty values plus a millisecond timestamp. DataUtils.getData turns that map into the
 * sign added to the URL next to the timestamp, and the encoded request object becomes the form
 * parameters.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.MsgDoRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class MsgDoDao extends NewBaseModel {

    public MsgDoDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String message_id, String status) {
        // Builds the NewHttpUtil singleton for this context and Global.new_api_host_debug before
        // postNewRequest is called.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        MsgDoRequestJson requestJson = new MsgDoRequestJson();
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if(!TextUtil.isEmpty(message_id)){
            requestJson.message_id = message_id;
        }
        if(!TextUtil.isEmpty(status)){
            requestJson.status = status;
        }
        requestJson.token = UserInfoManager.getInstance().getToken();
        Map<String,Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(message_id)) {
            dataMap.put("message_id", message_id);
        }
        if (!TextUtil.isEmpty(status)) {
            dataMap.put("status", status);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        // If getData yields an empty string, nothing is sent and the callback is never invoked.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            postNewRequest(ZooerConstants.ApiPath.MSGDAO + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(dataMap), requestJson.encodeRequest(),tg);
        }

    }
}
