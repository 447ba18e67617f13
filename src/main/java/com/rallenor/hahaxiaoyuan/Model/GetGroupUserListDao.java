/*
 * Requests the member list of a group for the current user. Blank user id, group and token are
 * skipped, and a millisecond timestamp is added so DataUtils.getData can produce the sign. The
 * timestamp is then removed before the map is logged without its token and posted through
 * postNewRequest1 to GETGROUPUSERLIST.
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

import org.json.JSONObject;

/**
 * 获取群成员列表
 */
public class GetGroupUserListDao extends NewBaseModel {
    public GetGroupUserListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * The group argument is stored under the key "group", not "group_id" as in the details and
     * visitor requests, so both the sign input and the posted map use that name.
     */
    public void sendRequest(Context context, int tg, String group) {

        NewHttpUtil.SingletonBuilder builder = new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug);
        builder.build();
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group)) {
            map.put("group", group);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {

            String sign = DataUtils.getData(map);
            // This must come after the sign is computed. Removing it earlier would drop the
            // timestamp from the signed input while it is still sent in the query.
            map.remove("timestamp");
            JSONObject jsonO = new JSONObject(map);
            // keep the session token out of the log
            jsonO.remove("token");
            ZLog.d("zooer", "222new str: " + jsonO.toString());

            postNewRequest1(ZooerConstants.ApiPath.GETGROUPUSERLIST + "&timestamp=" + timestamp + "&sign=" + sign, map, tg);
        }
    }
}
