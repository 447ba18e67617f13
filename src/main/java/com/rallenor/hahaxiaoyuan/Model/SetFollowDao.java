/*
 * Sends a follow setting for the current user, aimed at a user, a group, or both, depending on
 * which of follow_user_id and follow_group_id is given. sendRequest builds a SetFollowRequestJson
 * as the body and a parallel map that DataUtils.getData turns into the sign. The map also carries
 * the current timestamp, which appears only in the URL. The post happens only when the sign string
 * is non-empty.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SetFollowRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class SetFollowDao extends NewBaseModel {
    public SetFollowDao(OnResponseCallback onResponseCallback) {
        super( onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String set_type, String follow_user_id,String follow_group_id) {

        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        SetFollowRequestJson requestJson=new SetFollowRequestJson();
        requestJson.user_id= UserInfoManager.getInstance().getUserInfo().user_id;
        // Each optional argument is copied into the body only when non-empty, leaving the other
        // fields at their defaults.
        if (!TextUtil.isEmpty(set_type)) {
            requestJson.set_type=set_type;
        }
        if (!TextUtil.isEmpty(follow_user_id)) {
            requestJson.follow_user_id=follow_user_id;
        }
        if (!TextUtil.isEmpty(follow_group_id)) {
            requestJson.follow_group_id=follow_group_id;
        }
        requestJson.token= UserInfoManager.getInstance().getToken();
        Map<String, Object> dataMap= new HashMap<>();
        // The map mirrors the body keys and skips empty values. For example, with follow_group_id
        // empty it holds user_id, set_type, follow_user_id, token and timestamp.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(set_type)) {
            dataMap.put("set_type",set_type);
        }
        if (!TextUtil.isEmpty(follow_user_id)) {
            dataMap.put("follow_user_id",follow_user_id);
        }
        if (!TextUtil.isEmpty(follow_group_id)) {
            dataMap.put("follow_group_id",follow_group_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token",UserInfoManager.getInstance().getToken());
        }
        // The timestamp is taken once, so the value that is signed and the value written into the
        // URL are the same number.
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        // getData is called a second time to build the URL; the map is not changed between the two
        // calls.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            postNewRequest(ZooerConstants.ApiPath.SETFOLLOW + "&timestamp="+timestamp+"&sign="+DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
        }

    }
}
