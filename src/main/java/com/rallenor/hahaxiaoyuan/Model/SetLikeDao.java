/*
 * Sends a like setting from the logged-in user for a dynamic, a comment, or both. sendRequest
 * fills a SetLikeJson as the body and a parallel map that DataUtils.getData turns into the sign.
 * The map also carries a timestamp that appears only in the URL. Nothing is posted when the sign
 * string is empty.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SetLikeJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class SetLikeDao extends NewBaseModel {
    public SetLikeDao(OnResponseCallback onResponseCallback) {
        super( onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String set_type, String dynamic_id,String comment_id) {

        // Sets up NewHttpUtil with this context and the Global host before posting; the built
        // object is not kept.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
       SetLikeJson requestJson=new SetLikeJson();
        requestJson.user_id= UserInfoManager.getInstance().getUserInfo().user_id;
        // set_type is copied as given, while the two ids below are optional.
        requestJson.set_type=set_type;
        // Each empty id is left out of the body here and out of the map below.
        if (!TextUtil.isEmpty(comment_id)) {
            requestJson.comment_id=comment_id;
        }
        if (!TextUtil.isEmpty(dynamic_id)) {
            requestJson.dynamic_id=dynamic_id;
        }
        requestJson.token= UserInfoManager.getInstance().getToken();
        Map<String, Object> dataMap= new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // The map holds only non-empty values. For example, with comment_id empty it carries
        // user_id, set_type, dynamic_id, token and timestamp.
        if (!TextUtil.isEmpty(set_type)) {
            dataMap.put("set_type",set_type);
        }
        if (!TextUtil.isEmpty(comment_id)) {
            dataMap.put("comment_id",comment_id);
        }
        if (!TextUtil.isEmpty(dynamic_id)) {
            dataMap.put("dynamic_id",dynamic_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token",UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            // getData runs again for the URL on the same, unchanged map, and tg goes to
            // postNewRequest as is.
            postNewRequest(ZooerConstants.ApiPath.SETLIKE + "&timestamp="+timestamp+"&sign="+DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
        }

    }
}
