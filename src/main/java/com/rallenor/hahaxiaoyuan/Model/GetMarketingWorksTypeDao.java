/*
 * Requests marketing work types through NewBaseModel.postNewRequest1 with a map body. The
 * non-empty user id, min_id, the non-empty token and a timestamp go into one map.
 * DataUtils.getData over it yields the sign, and the map without the timestamp is posted to
 * GETMARKETINGWORKSTYPE.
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

public class GetMarketingWorksTypeDao extends NewBaseModel {

    public GetMarketingWorksTypeDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tag, int min_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String,Object> maps = new HashMap<String,Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            maps.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // min_id is added without any check, so 0 or a negative value is still signed and sent.
        maps.put("min_id",min_id);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            maps.put("token", UserInfoManager.getInstance().getToken());
        }
        long time = System.currentTimeMillis();
        maps.put("timestamp",time);
        if (!TextUtil.isEmpty(DataUtils.getData(maps))){
            // The sign is computed while the timestamp is still present; the following removal
            // leaves the body holding only user id, min_id and token.
            String signStr = DataUtils.getData(maps);
            maps.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.GETMARKETINGWORKSTYPE+"&timestamp="+time+"&sign="+signStr,maps,tag);
        }
    }
}
