/*
 * Fetches forwarding data for a dynamic or a comment from the signed API. The body gets the
 * logged-in user's id and token plus whichever of dynamic_id and comment_id is non-empty. A
 * parallel map of the non-empty values and a timestamp is signed through DataUtils.getData, and
 * the encoded body is posted with postNewRequest, the signed path and tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetForwardData;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetForwardDataDao extends NewBaseModel {
    public GetForwardDataDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * 获取转发数据接口
     **/
    public void sendRequest(Context context, int tg, String dynamic_id, String comment_id) {
        // The result of build() is dropped; only its setup inside NewHttpUtil for this context and
        // host matters to the post below.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetForwardData day = new GetForwardData();
        // user_id goes into the body unconditionally. dynamic_id and comment_id are filled only
        // when non-empty, so a caller can name either one or both.
        day.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(dynamic_id)) {
            day.dynamic_id = dynamic_id;
        }
        if (!TextUtil.isEmpty(comment_id)) {
            day.comment_id = comment_id;
        }
        day.token = UserInfoManager.getInstance().getToken();

        // The map repeats those choices. With dynamic_id "5" and an empty comment_id, both the
        // body and the map carry dynamic_id only, plus user_id and token.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            params.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(dynamic_id)) {
            params.put("dynamic_id", dynamic_id);
        }
        if (!TextUtil.isEmpty(comment_id)) {
            params.put("comment_id", comment_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            params.put("token", UserInfoManager.getInstance().getToken());
        }
        // This single timestamp appears both inside the signed map and in the query string, so the
        // two always match for one call.
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", timestamp);
        // When getData returns an empty sign, the request is skipped without any report.
        if(!TextUtil.isEmpty(DataUtils.getData(params))) {
            postNewRequest(ZooerConstants.ApiPath.GETFORWARDDATA + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(params), day.encodeRequest(), tg);
        }
    }
}
