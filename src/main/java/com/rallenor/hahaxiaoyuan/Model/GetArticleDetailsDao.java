/*
 * Requests one article's details with a signed URL. sendRequest first runs NewHttpUtil's
 * SingletonBuilder with the configured host. It then fills a request object with user id, article
 * id and token, and builds a separate map of the non-empty ones plus a millisecond timestamp for
 * DataUtils.getData to turn into the signature. The timestamp and that value go into the API path
 * as query parameters, and the encoded request object is posted through postNewRequest with tg.
 * Nothing is sent when the signature is empty.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetArticleDetailsRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取动态详情接口
 */
public class GetArticleDetailsDao extends NewBaseModel{

    public GetArticleDetailsDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String article_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        GetArticleDetailsRequestJson json = new GetArticleDetailsRequestJson();
        // The body takes user_id and token as returned, with no emptiness check; only the map
        // below filters out empty values.
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(article_id)) {
            json.article_id = article_id;
        }
        json.token = UserInfoManager.getInstance().getToken();


        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(article_id)) {
            map.put("article_id", article_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }


        // The same timestamp value is placed in the signed map and appended to the URL, so the two
        // always match.
        long timestamp = System.currentTimeMillis();//获取当前时间戳
        map.put("timestamp", timestamp);//时间戳参与签名

        String sign = DataUtils.getData(map);
        if (!TextUtil.isEmpty(sign)) {
            // getData runs again on the unchanged map, and that result is what goes into the URL
            // as sign.
            String data = DataUtils.getData(map);
            postNewRequest(ZooerConstants.ApiPath.GETARTICALDETAILS+"&timestamp=" + timestamp + "&sign=" + data, json.encodeRequest(), tg);
        }
    }
}
