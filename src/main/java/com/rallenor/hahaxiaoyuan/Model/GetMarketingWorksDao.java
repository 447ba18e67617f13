/*
 * Requests marketing works of one type through NewBaseModel.postNewRequest1 with a map body. The
 * non-empty user id, min_id, type_id, the non-empty token and a timestamp are signed together by
 * DataUtils.getData. The map, minus the timestamp, is then posted to GETMARKETINGWORKS.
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

public class GetMarketingWorksDao extends NewBaseModel {
    public GetMarketingWorksDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tag, String id, int min_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String,Object> maps = new HashMap<String,Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            maps.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        maps.put("min_id",min_id);
        // type_id is put even when id is null or empty, unlike user id and token; HashMap accepts
        // a null value, so such an id still reaches both the signed map and the posted body.
        maps.put("type_id",id);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            maps.put("token", UserInfoManager.getInstance().getToken());
        }
        long time = System.currentTimeMillis();
        maps.put("timestamp",time);
        if (!TextUtil.isEmpty(DataUtils.getData(maps))){
            // The sign is read before the timestamp is removed, so the timestamp is covered by the
            // sign but sent only in the query string.
            String signStr = DataUtils.getData(maps);
            maps.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.GETMARKETINGWORKS+"&timestamp="+time+"&sign="+signStr,maps,tag);
        }
    }
}
