/*
 * Posts a request for recommended people or groups to follow through the NewBaseModel path.
 * sendRequest first builds a NewHttpUtil through its SingletonBuilder with the context and
 * Global.new_api_host_debug. It then fills a request body with the current token and user id. A
 * separate map of user_id, token and a millisecond timestamp is passed to DataUtils.getData, and
 * that result becomes the sign in the URL query. The body itself goes to postNewRequest, and the
 * map is used only for signing.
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

/**
 * 获取推荐人或群关注
 */
public class GetRecommendFollowGroupListDao extends NewBaseModel {
    public GetRecommendFollowGroupListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        GetUserLabelListRequestJson requestJson = new GetUserLabelListRequestJson();

        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;


        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        dataMap.put("token", UserInfoManager.getInstance().getToken());
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);


        // The request is sent only when getData returns a non-empty sign. Otherwise nothing is
        // posted and this method calls no callback.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            postNewRequest(ZooerConstants.ApiPath.GETRECOMMENDFOLLOWGROUPLIST
                    + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
        }
    }
}
