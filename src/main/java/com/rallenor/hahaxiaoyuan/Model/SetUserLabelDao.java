/*
 * Sets labels that the logged-in user attaches to the user fuser_id, given as label and label_ids.
 * sendRequest builds a SetUserLabelRequestJson as the body and a parallel map that
 * DataUtils.getData turns into the sign string. The map also holds the timestamp, which appears
 * only in the URL. The post goes out only when the sign is non-empty.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SetUserLabelRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class SetUserLabelDao extends NewBaseModel {
    public SetUserLabelDao(OnResponseCallback onResponseCallback) {
        super( onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String fuser_id, String label,String label_ids) {

        // Sets up NewHttpUtil with this context and the Global host before the post; the built
        // object is discarded.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        SetUserLabelRequestJson requestJson=new SetUserLabelRequestJson();
        requestJson.user_id= UserInfoManager.getInstance().getUserInfo().user_id;
        // Optional fields are copied only when non-empty, so an empty label leaves the body field
        // at its default.
        if (!TextUtil.isEmpty(fuser_id)) {
            requestJson.fuser_id=fuser_id;
        }
        if (!TextUtil.isEmpty(label)) {
            requestJson.label=label;
        }
        if (!TextUtil.isEmpty(label_ids)) {
            requestJson.label_ids=label_ids;
        }
        requestJson.token= UserInfoManager.getInstance().getToken();
        Map<String, Object> dataMap= new HashMap<>();
        // The map mirrors the body and skips empty values. For example, with label_ids empty it
        // holds user_id, fuser_id, label, token and timestamp.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(fuser_id)) {
            dataMap.put("fuser_id",fuser_id);
        }
        if (!TextUtil.isEmpty(label)) {
            dataMap.put("label",label);
        }
        if (!TextUtil.isEmpty(label_ids)) {
            dataMap.put("label_ids",label_ids);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token",UserInfoManager.getInstance().getToken());
        }
        // The timestamp is read once, so the signed value and the value in the URL always match.
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            // getData is called again on the unchanged map to build the URL, and tg is passed
            // straight to postNewRequest.
            postNewRequest(ZooerConstants.ApiPath.SETUSERLABLE + "&timestamp="+timestamp+"&sign="+DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
        }

    }
}
