/*
 * Requests a list from the GETACTIVITYCOVERLIST path. sendRequest puts the current user id and
 * token on a GetActivityEnrollListRequestJson, which becomes the body. It builds a separate map of
 * the same values plus a timestamp, used only to compute the sign with DataUtils.getData. Both the
 * timestamp and the sign go in the URL query through NewBaseModel.postNewRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetActivityEnrollListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetActivityDefaultCoverListDao extends NewBaseModel {

    public GetActivityDefaultCoverListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    //获取活动默认封面图列表
    public void sendRequest(Context context, int tg) {
        // Built with Global.new_api_host_debug before posting; its result is not kept here.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        // The request JSON is a GetActivityEnrollListRequestJson; only its user_id and token are
        // set.
        GetActivityEnrollListRequestJson requestJson = new GetActivityEnrollListRequestJson();
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        requestJson.token = UserInfoManager.getInstance().getToken();

        Map<String, Object> dataMap = new HashMap<>();
        // user_id and token enter the signed map only when non-empty, though the JSON gets them
        // unconditionally.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        // The timestamp is left in the map because the map is never posted.
        dataMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            // For example, timestamp 1000 appends "&timestamp=1000&sign=" plus the getData result.
            // An empty result sends nothing.
            postNewRequest(ZooerConstants.ApiPath.GETACTIVITYCOVERLIST + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
        }

    }
}
