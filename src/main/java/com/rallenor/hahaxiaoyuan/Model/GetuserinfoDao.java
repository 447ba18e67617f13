/*
 * Fetches a user profile from the newer API with a signed request. Both overloads first build the
 * NewHttpUtil singleton for the given context and host. They then collect user_id and token into a
 * map, add the current time as "timestamp", and take DataUtils.getData of that map as the
 * signature. The timestamp is then removed from the map and carried in the path beside the
 * signature, and the remaining map is posted with postNewRequest1 tagged with tg. The overloads
 * differ only in whose id is sent.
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
 * 用户信息
 */
public class GetuserinfoDao extends NewBaseModel {
    public GetuserinfoDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendRequest(Context context, int tg) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> mget = new HashMap<>();
        // Only non-empty values are put in, so a missing id or token is absent from both the
        // signature input and the body.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            mget.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            mget.put("token", UserInfoManager.getInstance().getToken());
        }
        long timeStamp = System.currentTimeMillis();
        mget.put("timestamp", timeStamp);
        if (!TextUtil.isEmpty(DataUtils.getData(mget))) {

            String sin = DataUtils.getData(mget);
            mget.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.GetUSERINFO + "&timestamp=" + timeStamp + "&sign=" + sin, mget, tg);

        }
    }


    /**
     * Sends the given uuserId instead of the logged-in user's id; an empty uuserId means no
     * user_id is sent or signed.
     */
    public void sendRequest(Context context, int tg, String uuserId) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> mget = new HashMap<>();
        if (!TextUtil.isEmpty(uuserId)) {
            mget.put("user_id", uuserId);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            mget.put("token", UserInfoManager.getInstance().getToken());
        }
        long timeStamp = System.currentTimeMillis();
        mget.put("timestamp", timeStamp);
        if (!TextUtil.isEmpty(DataUtils.getData(mget))) {

            String sin = DataUtils.getData(mget);
            mget.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.GetUSERINFO + "&timestamp=" + timeStamp + "&sign=" + sin, mget, tg);

        }
    }
}
