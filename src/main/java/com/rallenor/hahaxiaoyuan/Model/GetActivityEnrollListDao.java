/*
 * Sends one request for an activity's enrollment list. sendRequest reads the current user id and
 * token from UserInfoManager and takes an optional article id. It fills a
 * GetActivityEnrollListRequestJson that becomes the encoded body. It also builds a separate map
 * whose only job is to produce the sign value passed to DataUtils.getData. One millisecond
 * timestamp goes into that map and onto the URL, then postNewRequest from NewBaseModel posts the
 * body with tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetActivityEnrollListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The callback only reaches NewBaseModel through super; nothing in this class calls it directly.
 */
public class GetActivityEnrollListDao extends NewBaseModel { public GetActivityEnrollListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public  void sendRequest(Context context, int tg, String article_id){
        // The built object is not stored here, so the call is made only for whatever build() sets
        // up before postNewRequest runs.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetActivityEnrollListRequestJson json = new GetActivityEnrollListRequestJson();
        // user_id and token go into the body without an emptiness check, but the sign map below
        // adds them only when non-empty.
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(article_id)){
            json.article_id = article_id;
        }
        json.token = UserInfoManager.getInstance().getToken();
        Map<String, Object> newmap = new HashMap<String, Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            newmap.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(article_id)){
            newmap.put("article_id",article_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            newmap.put("token",UserInfoManager.getInstance().getToken());
        }
        // The value is read once and reused, so the URL's timestamp always equals the one in the
        // sign input; e.g. 5000 yields "...&timestamp=5000&sign=...".
        long time_stamp = System.currentTimeMillis();
        newmap.put("timestamp",time_stamp);
        // If getData returns an empty value, no request is sent; otherwise it is evaluated a
        // second time on the same map to build the URL.
        if (!TextUtil.isEmpty(DataUtils.getData(newmap))){
            postNewRequest(ZooerConstants.ApiPath.GETACTIVITYENROLLIST+"&timestamp="+time_stamp+"&sign="+DataUtils.getData(newmap),json.encodeRequest(),tg);

        }
    }
}
