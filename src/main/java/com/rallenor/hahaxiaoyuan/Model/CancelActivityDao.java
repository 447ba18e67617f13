/*
 * Cancels an activity by article id through NewBaseModel.postNewRequest. A map of the user id,
 * article id, token and a millisecond timestamp feeds DataUtils.getData to produce the sign. The
 * body posted is the separately built CancelActivityJson encoding, with timestamp and sign
 * appended to the CANCLEACTIVITY path.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.CancelActivityJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class CancelActivityDao extends NewBaseModel {

    public CancelActivityDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context mContext, int tg, String id) {
        new NewHttpUtil.SingletonBuilder(mContext, Global.new_api_host_debug).build();
        // Filled with the same user id, article id and token as the map; only this object's
        // encoding is sent.
        CancelActivityJson cancleActivityJson = new CancelActivityJson();
        cancleActivityJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        cancleActivityJson.article_id = id;
        cancleActivityJson.token = UserInfoManager.getInstance().getToken();
        Map<String, Object> map = new HashMap <String, Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(id)) {
            map.put("article_id", id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        // The timestamp stays in the map because the map is used only for signing here.
        map.put("timestamp", timestamp);
        // An empty getData result means no request is posted and the callback never fires.
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            String sign = DataUtils.getData(map);
            postNewRequest(ZooerConstants.ApiPath.CANCLEACTIVITY + "&timestamp=" + timestamp + "&sign=" + sign, cancleActivityJson.encodeRequest(), tg);
        }

    }
}
