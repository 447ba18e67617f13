/*
 * Completes an activity sign-in through NewBaseModel with a signed request. The same fields go
 * into a request object, which becomes the body, and into a map, which DataUtils.getData turns
 * into the sign value. The timestamp and sign are appended to the COMPLETEACTIVITYSIGNIN path as
 * query parameters, and the map itself is never sent.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.CompleteActivitySignInRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class CompleteActivitySignInDao extends NewBaseModel {
    public CompleteActivitySignInDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);

    }

    /**
     * UserInfoManager.getInstance().getUserInfo() is dereferenced directly for user_id, so it must
     * return a non-null object when this is called. tg is passed unchanged to postNewRequest.
     */
    public void sendRequest(Context context, int tg, String article_id, String address, String content) {

        NewHttpUtil build =   new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        CompleteActivitySignInRequestJson requestJson = new CompleteActivitySignInRequestJson();
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(article_id)) {
            requestJson.article_id = article_id;
        }
        if (!TextUtil.isEmpty(address)) {
            requestJson.address = address;
        }
        if (!TextUtil.isEmpty(content)) {
            requestJson.content = content;
        }
        requestJson.token = UserInfoManager.getInstance().getToken();

        // The map mirrors the request fields but also skips an empty user_id or token. If either
        // is empty, the signed set of fields and the body differ.
        Map<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(article_id)) {
            dataMap.put("article_id", article_id);
        }
        if (!TextUtil.isEmpty(address)) {
            dataMap.put("address", address);
        }
        if (!TextUtil.isEmpty(content)) {
            dataMap.put("content", content);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }

        //时间戳
        long timestamp = System.currentTimeMillis();
        // Unlike CheckCodeDao, the timestamp stays in the map, because the map is used only to
        // compute the sign and is not the body.
        dataMap.put("timestamp", timestamp);
        // If getData yields an empty value, no request is sent and the callback never fires.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            postNewRequest(ZooerConstants.ApiPath.COMPLETEACTIVITYSIGNIN+"&timestamp="+timestamp+"&sign="+ DataUtils.getData(dataMap), requestJson.encodeRequest(),tg);

        }
    }
}
