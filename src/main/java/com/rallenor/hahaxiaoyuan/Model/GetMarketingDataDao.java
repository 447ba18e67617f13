/*
 * Requests a page of marketing data through NewBaseModel.postNewRequest1 with a map body. The
 * non-empty user id, min_id, the non-empty token and a timestamp are collected into one map.
 * DataUtils.getData over that map yields the sign, and the map without its timestamp becomes the
 * posted body.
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

public class GetMarketingDataDao extends NewBaseModel {

    public GetMarketingDataDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tag, int min_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String,Object> maps = new HashMap<String,Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            maps.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // min_id is put in unconditionally, so a value of 0 is still sent and signed; only the
        // String fields are skipped when empty.
        maps.put("min_id",min_id);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            maps.put("token", UserInfoManager.getInstance().getToken());
        }
        long time = System.currentTimeMillis();
        maps.put("timestamp",time);
        if (!TextUtil.isEmpty(DataUtils.getData(maps))){
            // The sign covers user id, min_id, token and timestamp, while the posted map keeps
            // only the first three; removing the timestamp before this line would change what is
            // signed.
            String signStr = DataUtils.getData(maps);
            maps.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.GETMARKETINGDATA+"&timestamp="+time+"&sign="+signStr,maps,tag);
        }
    }
}
