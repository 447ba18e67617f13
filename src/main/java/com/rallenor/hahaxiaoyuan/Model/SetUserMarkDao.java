/*
 * Sets the remark that the logged-in user keeps for the user fuser_id. sendRequest fills a
 * SetUserMarkRequestJson as the body and a parallel map of the same values plus a timestamp;
 * DataUtils.getData turns that map into the sign. The timestamp and sign go into the URL, and the
 * post is skipped when the sign is empty.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SetUserMarkRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class SetUserMarkDao extends NewBaseModel {
    public SetUserMarkDao(OnResponseCallback onResponseCallback) {
        super( onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String fuser_id, String remark) {

        // Sets up NewHttpUtil with this context and the Global host before posting; the built
        // object is not kept.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        SetUserMarkRequestJson requestJson=new SetUserMarkRequestJson();
        requestJson.user_id= UserInfoManager.getInstance().getUserInfo().user_id;
        // Empty arguments are not copied, so an empty remark leaves that body field at its
        // default.
        if (!TextUtil.isEmpty(fuser_id)) {
            requestJson.fuser_id=fuser_id;
        }
        if (!TextUtil.isEmpty(remark)) {
            requestJson.remark=remark;
        }
        requestJson.token= UserInfoManager.getInstance().getToken();
        Map<String, Object> dataMap= new HashMap<>();
        // The map holds only non-empty values. For example, with remark empty it carries user_id,
        // fuser_id, token and timestamp.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(fuser_id)) {
            dataMap.put("fuser_id",fuser_id);
        }
        if (!TextUtil.isEmpty(remark)) {
            dataMap.put("remark",remark);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token",UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            // The URL tail is "&timestamp=<millis>&sign=<getData result>", built from the same map
            // and the same timestamp that were signed.
            postNewRequest(ZooerConstants.ApiPath.SETUSERMARK + "&timestamp="+timestamp+"&sign="+DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
        }

    }
}
