/*
 * Requests the sign-in list of one activity, filtered by an optional status string. A
 * GetActivitySignInListRequestJson carries user id, article id, status and token as the body. A
 * separate map with the non-empty values plus a millisecond timestamp is given to
 * DataUtils.getData, whose result becomes the sign query parameter. postNewRequest from
 * NewBaseModel then posts the encoded body with the tg value passed in by the caller.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetActivitySignInListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetActivitySignInListDao extends NewBaseModel { public GetActivitySignInListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public  void sendRequest(Context context, int tg, String article_id, String status){
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetActivitySignInListRequestJson json = new GetActivitySignInListRequestJson();
        // user_id and token are copied into the body unconditionally, while article_id and status
        // are set only when non-empty.
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(article_id)){
            json.article_id = article_id;
        }
        if (!TextUtil.isEmpty(status)){
            json.status = status;
        }
        json.token = UserInfoManager.getInstance().getToken();
        // The map mirrors the body's non-empty fields; keeping both in step matters, since only
        // the map is seen by getData.
        Map<String, Object> newmap = new HashMap<String, Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            newmap.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(article_id)){
            newmap.put("article_id",article_id);
        }
        if (!TextUtil.isEmpty(status)){
            newmap.put("status",status);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            newmap.put("token",UserInfoManager.getInstance().getToken());
        }
        // Read once so the URL's timestamp and the sign input agree; e.g. 5000 gives
        // "&timestamp=5000".
        long time_stamp = System.currentTimeMillis();
        newmap.put("timestamp",time_stamp);
        // When getData yields an empty value, the method returns without sending anything.
        if (!TextUtil.isEmpty(DataUtils.getData(newmap))){
            postNewRequest(ZooerConstants.ApiPath.GETACTIVITYSIGNINLIST+"&timestamp="+time_stamp+"&sign="+DataUtils.getData(newmap),json.encodeRequest(),tg);

        }
    }
}
