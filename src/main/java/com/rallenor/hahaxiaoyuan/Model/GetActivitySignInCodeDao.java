/*
 * Requests a sign-in code for an activity, given an article id and an optional datetime. The body
 * is a GetActivitySignInCodeRequestJson encoded by encodeRequest and posted with postNewRequest. A
 * parallel map holds the same fields plus a timestamp, and DataUtils.getData on it yields the sign
 * value appended to the URL. The user id and token come from UserInfoManager at call time, so the
 * request reflects whoever is logged in then.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetActivitySignInCodeRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetActivitySignInCodeDao extends NewBaseModel { public GetActivitySignInCodeDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public  void sendRequest(Context context, int tg, String article_id, String datetime){
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetActivitySignInCodeRequestJson json = new GetActivitySignInCodeRequestJson();
        // The body always gets user_id and token, even when empty, while the map gets them only
        // when non-empty.
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(article_id)){
            json.article_id = article_id;
        }
        if (!TextUtil.isEmpty(datetime)){
            // datetime is passed through as given; this method neither parses nor reformats it.
            json.datetime = datetime;
        }
        json.token = UserInfoManager.getInstance().getToken();
        // This map is never posted; it exists only to feed getData.
        Map<String, Object> newmap = new HashMap<String, Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            newmap.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(article_id)){
            newmap.put("article_id",article_id);
        }
        if (!TextUtil.isEmpty(datetime)){
            newmap.put("datetime",datetime);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            newmap.put("token",UserInfoManager.getInstance().getToken());
        }
        // The timestamp appears in the sign input and in the URL but not in the JSON body.
        long time_stamp = System.currentTimeMillis();
        newmap.put("timestamp",time_stamp);
        // getData runs once for this check and again for the URL; an empty result means nothing is
        // posted.
        if (!TextUtil.isEmpty(DataUtils.getData(newmap))){
            postNewRequest(ZooerConstants.ApiPath.GETACTIVITYSIGNCODE+"&timestamp="+time_stamp+"&sign="+DataUtils.getData(newmap),json.encodeRequest(),tg);

        }
    }
}
