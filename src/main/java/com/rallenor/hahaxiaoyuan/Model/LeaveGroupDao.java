/*
 * Removes the current user from a group via the newer API. The map holds user_id, group_id and
 * token when each is non-empty, plus a timestamp. DataUtils.getData over that map gives the
 * signature. The timestamp is then dropped from the map and moved into the LEAVEGROUP path with
 * the signature before postNewRequest1 posts the rest, tagged with tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;

/**
 * 退出群组
 */
public class LeaveGroupDao extends NewBaseModel {
    public LeaveGroupDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendRequest(Context context, int tg, String gid) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> mget = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            mget.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }


        if (!TextUtil.isEmpty(gid)) {

            mget.put("group_id", gid);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            mget.put("token", UserInfoManager.getInstance().getToken());
        }
        long timeStamp = System.currentTimeMillis();
        mget.put("timestamp", timeStamp);
        if (!TextUtil.isEmpty(DataUtils.getData(mget))) {

            String sin = DataUtils.getData(mget);
            // The signature is taken while the timestamp is still in the map; only afterwards does
            // the timestamp move to the path.
            mget.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.LEAVEGROUP + "&timestamp=" + timeStamp + "&sign=" + sin, mget, tg);

        }
    }
}
