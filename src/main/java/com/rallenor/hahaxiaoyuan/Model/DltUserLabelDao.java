/*
 * Sends the delete-user-label request for one label id. A DltUserLabelRequestJson body holds the
 * user id, label id and token and is encoded for postNewRequest. The map of the same non-empty
 * fields plus a millisecond timestamp exists only to produce the DataUtils sign, which is appended
 * with the timestamp to the DLETEUSERLABLE path.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DltUserLabelRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title:   删除用户标签 Dao</p>
 */
public class DltUserLabelDao extends NewBaseModel {

    public DltUserLabelDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context, int tg, String label_id) {

        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        DltUserLabelRequestJson drjson = new DltUserLabelRequestJson();
        drjson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        // An empty label id is skipped in both body and map. User id and token go into the body
        // even when empty, but into the map only when non-empty.
        if (!TextUtil.isEmpty(label_id)) {
            drjson.label_id = label_id;
        }
        drjson.token = UserInfoManager.getInstance().getToken();


        Map<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(label_id)) {
            map.put("label_id", label_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        // The same timestamp goes into the signed map and the URL, so they agree.
        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            postNewRequest(ZooerConstants.ApiPath.DLETEUSERLABLE + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(map), drjson.encodeRequest(), tg);
        }
    }
}
