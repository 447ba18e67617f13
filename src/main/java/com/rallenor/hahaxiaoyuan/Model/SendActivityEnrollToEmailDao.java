/*
 * Posts an article_id and an email, with the logged-in user's id and token, to the SENDENROLLEMAIL
 * path through postNewRequest. The values are gathered twice: into a SendActivityEnrollToEmailData
 * whose encoded form is the body, and into a map that also holds a millisecond timestamp and goes
 * to DataUtils.getData for the sign query parameter. The reply comes through the constructor's
 * callback, tagged with gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SendActivityEnrollToEmailData;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：转发活动报名信息给邮箱
 *
 */

public class SendActivityEnrollToEmailDao extends NewBaseModel {

    public SendActivityEnrollToEmailDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context, int gt, String article_id, String email) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        SendActivityEnrollToEmailData requestJson = new SendActivityEnrollToEmailData();
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(article_id)) {
            requestJson.article_id = article_id;
        }
        if (!TextUtil.isEmpty(email)) {
            requestJson.email = email;
        }
        requestJson.token = UserInfoManager.getInstance().getToken();

        // Keys here must stay in step with the fields set on requestJson, since this map yields
        // the sign while requestJson yields the body. Unlike requestJson.token, the token enters
        // the map only when non-empty.
        Map<String, Object> myMap = new HashMap<>();

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            myMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(article_id)) {
            myMap.put("article_id", article_id);
        }
        if (!TextUtil.isEmpty(email)) {
            myMap.put("email", email);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            myMap.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        myMap.put("timestamp", timestamp);

        // An empty getData result posts nothing.
        if (!TextUtil.isEmpty(DataUtils.getData(myMap))) {

            postNewRequest(ZooerConstants.ApiPath.SENDENROLLEMAIL + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(myMap), requestJson.encodeRequest(), gt);
        }

    }

}
