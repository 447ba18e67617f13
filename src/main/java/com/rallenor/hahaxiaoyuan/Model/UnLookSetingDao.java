/*
 * Saves a setting that hides another user or group. sendRequest builds the same fields twice: once
 * in an UnLookSetingJson, whose encoded form is the posted body, and once in a map that serves
 * only as input to DataUtils.getData for the sign. The URL carries the timestamp and sign,
 * postNewRequest sends the body, and the outcome reaches the constructor's callback keyed by tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.UnLookSetingJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class UnLookSetingDao extends NewBaseModel {
    public UnLookSetingDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String unlook_user_id, String unlook_group_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        UnLookSetingJson json = new UnLookSetingJson();
        // user_id goes into the body even when empty, while the signed map below takes it only
        // when it has text.
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(unlook_user_id))
            json.unlook_user_id = unlook_user_id;
        if (!TextUtil.isEmpty(unlook_group_id))
            json.unlook_group_id = unlook_group_id;
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken()))
            json.token = UserInfoManager.getInstance().getToken();


        // This map is never posted; it only feeds the sign, which is why the timestamp is left in
        // it here.
        Map<String, Object> dataMap = new HashMap<>();

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id))
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        if (!TextUtil.isEmpty(unlook_user_id))
            dataMap.put("unlook_user_id", unlook_user_id);
        if (!TextUtil.isEmpty(unlook_group_id))
            dataMap.put("unlook_group_id", unlook_group_id);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken()))
            dataMap.put("token", UserInfoManager.getInstance().getToken());

        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);

        // getData is called once for the check and again for the query string, both over the same
        // map. When it returns empty, no request goes out and the callback never fires.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            postNewRequest(ZooerConstants.ApiPath.UNLooKSeting + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(dataMap), json.encodeRequest(), tg);
        }
    }
}
