/*
 * Requests an upload token for the current user and delivers the reply to the callback given to
 * the constructor. It signs a map holding the user token and the current timestamp, appends that
 * timestamp and the signature to the token API path, and posts the request body, which carries the
 * same user token. If signing yields an empty string, nothing is posted.
 */
package com.rallenor.hahaxiaoyuan.qiniu.Newqiniu;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.Model.NewBaseModel;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.NewQiNiuTokenRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class NewQiNiuGetTokenDao extends NewBaseModel {


    public NewQiNiuGetTokenDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * 获取七牛token
     *
     */
    public void sendRequest(Context context, int tag) {
        // Sets up the shared HTTP helper with the configured API host before this DAO posts
        // through it.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        NewQiNiuTokenRequestJson requestJson = new NewQiNiuTokenRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", UserInfoManager.getInstance().getToken());
        // Read once, so the signed timestamp and the one in the query string are the same value.
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);

        // 获取签名数据
        DataUtils.getData(dataMap);
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String apiPath = ZooerConstants.ApiPath.GETTOKEN + "&timestamp=" + timestamp+"&sign="+ DataUtils.getData(dataMap);
            // The tag passes unchanged to postNewRequest, so the reply can be matched to this
            // request.
            postNewRequest(apiPath, requestJson.encodeRequest(), tag);
        }
    }

}
