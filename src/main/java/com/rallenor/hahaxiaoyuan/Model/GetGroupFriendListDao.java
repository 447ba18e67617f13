/*
 * Requests the current user's friend list, excluding members of one group, through the inherited
 * postNewRequest. A request object is filled with token, user id and exclude_group_id and supplies
 * the body through encodeRequest. A separate map of the same three values plus a millisecond
 * timestamp is passed to DataUtils.getData for the sign.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetNewFriendListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取群外好友
 */
public class GetGroupFriendListDao extends NewBaseModel {
    public GetGroupFriendListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String exclude_group_id) {

        NewHttpUtil.SingletonBuilder builder = new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug);
        builder.build();
        GetNewFriendListRequestJson json = new GetNewFriendListRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        json.exclude_group_id = exclude_group_id;
        // Unlike most of the other group requests, entries go in without an emptiness check, so a
        // null token or exclude_group_id is stored as a null value in the map that getData
        // receives.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        map.put("token", UserInfoManager.getInstance().getToken());
        map.put("exclude_group_id", exclude_group_id);
        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            // The map is used only for the sign and is not posted. getData is called a second time
            // for the sign value, and nothing is posted when its first result is empty.
            postNewRequest(ZooerConstants.ApiPath.GETFRIENDLIST + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(map), json.encodeRequest(), tg);
        }
    }
}
