/*
 * Searches groups by text on the newer API, paging with min_id. The body posted is the encoded
 * SearchGroupRequestJson. A parallel map with the same values plus a timestamp is signed by
 * DataUtils.getData, and the timestamp and the sign go into the URL.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SearchGroupRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchGroupDao extends NewBaseModel {
    public SearchGroupDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest( Context context, int tg, String text, int min_id) {
        new NewHttpUtil
                .SingletonBuilder(context, Global.new_api_host_debug)
                .build();
        SearchGroupRequestJson requestJson = new SearchGroupRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        requestJson.text = text;
        // min_id becomes a string in the request object but stays an int in the signed map, so 0
        // is sent as "0" in the body.
        requestJson.min_id = min_id+"";

        Map<String, Object> dataMap = new HashMap<>();
        // Here user_id and token go into the map even when they are empty, so the signed map
        // always has five keys.
        dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        dataMap.put("token", UserInfoManager.getInstance().getToken());
        dataMap.put("text", text);
        dataMap.put("min_id", min_id);

        long timestemp = System.currentTimeMillis();
        dataMap.put("timestamp", timestemp);
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap)))
            postNewRequest(ZooerConstants.ApiPath.SEARCHGROUP + "&timestamp=" + timestemp + "&sign=" + DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
    }
}
