/*
 * Sends the delete request for one dynamic id, in the same way as the comment delete. A
 * DltDynamicJson body carries the user id, dynamic id and token as given. A map of the non-empty
 * ones plus a millisecond timestamp feeds DataUtils for the URL sign, and postNewRequest sends
 * both.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DltDynamicJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title:   删除动态 Dao</p>
 */
public class DltDynamicDao extends NewBaseModel {

    public DltDynamicDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context, int tg, String dynamic_id /*动态id*/) {

        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        // The body object is filled whether or not values are empty, unlike the map below, so an
        // empty id still appears in the body but not in the signed fields.
        DltDynamicJson drjson = new DltDynamicJson();
        drjson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        drjson.dynamic_id = dynamic_id;
        drjson.token = UserInfoManager.getInstance().getToken();

        Map<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(dynamic_id)) {
            map.put("dynamic_id", dynamic_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        // One timestamp value is used both in the signed map and in the URL, so the two always
        // match.
        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            postNewRequest(ZooerConstants.ApiPath.DLTDYNAMIC + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(map), drjson.encodeRequest(), tg);
        }
    }
}
