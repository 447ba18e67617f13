/*
 * Requests details for one count_id with a signed URL. sendRequest adds user id and token to a map
 * when they are non-empty, always adds count_id, then adds the millisecond timestamp and signs the
 * map with DataUtils.getData. On a non-empty signature, the timestamp is removed again and a
 * token-free JSON copy is logged. The map is posted through postNewRequest1, with timestamp and
 * sign appended to the path.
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
 * 详情列表
 */
public class GetCountDetailsByMastersDao extends NewBaseModel{

    public GetCountDetailsByMastersDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendRequest(Context context, int tg,String count_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> map = new HashMap<String, Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id );
        }
        // count_id goes in with no check, so even a null or empty value is signed and posted.
        map.put("count_id", count_id );

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();//获取当前时间戳
        map.put("timestamp", timestamp);//时间戳参与签名
        String sign = DataUtils.getData(map);
        if (!TextUtil.isEmpty(sign)) {
            String data = DataUtils.getData(map);


            // The timestamp stays out of the posted body and travels only in the URL; the
            // JSONObject below is a copy used for logging, so the map keeps its token.
            map.remove("timestamp");
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.remove("token");
            ZLog.d("zooer",  "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETCOUNTDETAILSBYMASTER+"&timestamp=" + timestamp + "&sign=" + data, map, tg);

        }


    }
}
