/*
 * Requests marketing banner data through NewBaseModel.postNewRequest1, which takes a map body
 * instead of encoded JSON. The non-empty user id, the non-empty token and a timestamp go into one
 * map, and DataUtils.getData over that map gives the sign. The same map, minus the timestamp, is
 * then posted as the body.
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

public class GetMarketingBannerDao extends NewBaseModel {
    public GetMarketingBannerDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tag) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String,Object> maps = new HashMap<String,Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            maps.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            maps.put("token", UserInfoManager.getInstance().getToken());
        }
        long time = System.currentTimeMillis();
        maps.put("timestamp",time);
        if (!TextUtil.isEmpty(DataUtils.getData(maps))){
            // The sign is read while the timestamp is still in the map, so it covers the timestamp
            // that then travels only in the query string.
            String signStr = DataUtils.getData(maps);
            // After this removal, the body holds just the non-empty user id and token, so with
            // both empty an empty map is posted.
            maps.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.GETMARKETINGBANNER+"&timestamp="+time+"&sign="+signStr,maps,tag);
        }
    }
}
