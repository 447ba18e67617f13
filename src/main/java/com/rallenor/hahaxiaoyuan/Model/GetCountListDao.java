/*
 * Requests a list filtered by status and paged from min_id, with a signed URL. sendRequest adds
 * user id and token to a map when they are non-empty, always adds status and min_id, then adds the
 * millisecond timestamp and signs the map with DataUtils.getData. On a non-empty signature, the
 * timestamp is removed and a token-free JSON copy is logged. The map is posted through
 * postNewRequest1, with timestamp and sign in the URL.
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
 * 按状态获取列表接口
 */
public class GetCountListDao extends NewBaseModel{

    public GetCountListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendRequest(Context context, int tg,String status, String min_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> map = new HashMap<String, Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id );
        }
        // status and min_id are stored with no check, so a null or empty argument is still signed
        // and posted under its key.
        map.put("status", status );
        map.put("min_id", min_id );

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();//获取当前时间戳
        map.put("timestamp", timestamp);//时间戳参与签名
        String sign = DataUtils.getData(map);
        if (!TextUtil.isEmpty(sign)) {
                String data = DataUtils.getData(map);


                // The timestamp leaves the body but stays in the URL, and the logged JSONObject is
                // a separate copy, so removing token from it leaves the posted map unchanged.
                map.remove("timestamp");
                JSONObject jsonObject = new JSONObject(map);
                jsonObject.remove("token");
                ZLog.d("zooer",  "222new str: " + jsonObject.toString());
                postNewRequest1(ZooerConstants.ApiPath.GETCOUNTLIST+"&timestamp=" + timestamp + "&sign=" + data, map, tg);

        }


    }
}
