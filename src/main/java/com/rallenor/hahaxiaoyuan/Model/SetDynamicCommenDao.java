/*
 * Posts a comment on a dynamic for the logged-in user. sendRequest fills a SetDynamicCommenJson as
 * the request body and, beside it, a map of the same values that DataUtils.getData turns into the
 * sign string. The map also holds a millisecond timestamp, which goes into the URL with the sign
 * but is not a field of the body. Nothing is posted when the sign string comes back empty, and tg
 * is handed unchanged to postNewRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SetDynamicCommenJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class SetDynamicCommenDao extends NewBaseModel {
    public SetDynamicCommenDao(OnResponseCallback onResponseCallback) {
        super( onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String text, String pid,String dynamic_id) {

        // Sets up NewHttpUtil with this context and the Global host before anything is posted; the
        // built object is not kept here.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        SetDynamicCommenJson requestJson=new SetDynamicCommenJson();
        requestJson.user_id= UserInfoManager.getInstance().getUserInfo().user_id;
        requestJson.text=text;
        // pid is only copied when non-empty, so a comment without a parent leaves that body field
        // at its default.
        if (!TextUtil.isEmpty(pid)) {
            requestJson.pid=pid;
        }
        requestJson.dynamic_id=dynamic_id;
        requestJson.token= UserInfoManager.getInstance().getToken();
        Map<String, Object> dataMap= new HashMap<>();
        // Only non-empty values enter the signed map, so any empty argument is left out of the
        // signature.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(text)) {
            dataMap.put("text",text);
        }
        if (!TextUtil.isEmpty(dynamic_id)) {
            dataMap.put("dynamic_id",dynamic_id);
        }

        if (!TextUtil.isEmpty(pid)) {
            dataMap.put("pid",pid);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token",UserInfoManager.getInstance().getToken());
        }
        // One timestamp value is both signed in the map and appended to the URL, giving a tail of
        // the form "&timestamp=<millis>&sign=<getData result>".
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            postNewRequest(ZooerConstants.ApiPath.SETCOMMEN + "&timestamp="+timestamp+"&sign="+DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
        }

    }
}
