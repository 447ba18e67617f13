/*
 * Requests an article list with a signed URL. sendRequest puts user id, group_id, type, min_id and
 * token into a map, skipping empty values, adds the current millisecond timestamp, and signs the
 * map with DataUtils.getData. When the signature is non-empty, the timestamp is taken back out of
 * the map and a token-free JSON copy is logged. The map itself is then posted through
 * postNewRequest1, with timestamp and sign appended to the list path.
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
 * 动态列表接口
 */
public class GetArticleListDao extends NewBaseModel{

    public GetArticleListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendRequest(Context context, int tg,String group_id, String type, String min_id ) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> map = new HashMap<String, Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_id)) {
            map.put("group_id", group_id);
        }
        if (!TextUtil.isEmpty(type)) {
            map.put("type", type);
        }

        if (!TextUtil.isEmpty(min_id)) {
            map.put("min_id", min_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();//获取当前时间戳
        map.put("timestamp", timestamp);//时间戳参与签名

        String sign = DataUtils.getData(map);
        if (!TextUtil.isEmpty(sign)) {
            String data = DataUtils.getData(map);
            // The timestamp is signed but travels only in the URL, so the posted map keeps just
            // the remaining keys.
            map.remove("timestamp");

            // The JSONObject holds its own copy of the entries and is used only for the log line,
            // so removing token from it leaves token in the posted map.
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());

            postNewRequest1(ZooerConstants.ApiPath.GETARTICLELIST + "&timestamp=" + timestamp + "&sign=" + data, map, tg);
        }
    }


}
