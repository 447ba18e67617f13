/*
 * Submits a group authentication application through NewBaseModel's signed path. The group id and
 * the auth_name, auth_phone, auth_sign, auth_qq, auth_weixin and auth_intro fields are each added
 * only when non-empty, together with the current user's id and token. A timestamp is in the map
 * only while DataUtils.getData computes the sign. The map is then posted to APPLYGROUPAUTH with
 * timestamp and sign in the query.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApplyGroupAuthDao extends NewBaseModel {
    public ApplyGroupAuthDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context mContext, int tg, String group_id, String auth_name, String auth_phone, String auth_sign, String auth_qq, String auth_weixin, String auth_intro) {
        // Builds the NewHttpUtil singleton builder from the caller's Context and
        // Global.new_api_host_debug; nothing is kept from it.
        new NewHttpUtil.SingletonBuilder(mContext, Global.new_api_host_debug).build();
        Map<String, Object> map = new HashMap <String, Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_id)) {
            map.put("group_id", group_id);
        }
        if (!TextUtil.isEmpty(auth_name)) {
            map.put("auth_name", auth_name);
        }
        if (!TextUtil.isEmpty(auth_phone)) {
            map.put("auth_phone", auth_phone);
        }
        if (!TextUtil.isEmpty(auth_sign)) {
            map.put("auth_sign", auth_sign);
        }
        if (!TextUtil.isEmpty(auth_qq)) {
            map.put("auth_qq", auth_qq);
        }
        if (!TextUtil.isEmpty(auth_weixin)) {
            map.put("auth_weixin", auth_weixin);
        }
        if (!TextUtil.isEmpty(auth_intro)) {
            map.put("auth_intro", auth_intro);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }
        // With a timestamp of 1234, the path becomes APPLYGROUPAUTH plus
        // &timestamp=1234&sign=<getData result>.
        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        // An empty getData result skips the post entirely, so no callback fires.
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            String sign = DataUtils.getData(map);
            map.remove("timestamp");
            // The JSON copy without the token is only logged; the map handed to postNewRequest1
            // still holds the token.
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.APPLYGROUPAUTH + "&timestamp=" + timestamp + "&sign=" + sign, map, tg);
        }
    }
}
