/*
 * Registers a new account tied to a third-party identity through the newer signed API. sendRequest
 * copies each non-empty argument into a map under its own key: mobile, password, portrait, open
 * id, auth type, oauth parameter, type, gender, school and real name. It adds fixed client_type
 * and untoken values of "1", then signs the map with a millisecond timestamp through
 * DataUtils.getData.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;

public class OAuthRegisterDao extends NewBaseModel {

    public OAuthRegisterDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String mobile, String pwd, String type, String gender, String school, String realname, String portrait, String open_id, String auth_type, String oauth_param) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(mobile)) {
            dataMap.put("mobile", mobile);
        }
        if (!TextUtil.isEmpty(pwd)) {
            dataMap.put("pwd", pwd);
        }
        if (!TextUtil.isEmpty(portrait)) {
            dataMap.put("portrait", portrait);
        }
        if (!TextUtil.isEmpty(open_id)) {
            dataMap.put("open_id", open_id);
        }
        if (!TextUtil.isEmpty(auth_type)) {
            dataMap.put("auth_type", auth_type);
        }
        if (!TextUtil.isEmpty(oauth_param)) {
            dataMap.put("oauth_param", oauth_param);
        }


        dataMap.put("client_type", "1");
        // An argument that TextUtil.isEmpty rejects leaves its key out entirely, so a blank
        // gender, for example, is absent from both the sign input and the body.
        if (!TextUtil.isEmpty(type)) {
            dataMap.put("type", type);
        }
        if (!TextUtil.isEmpty(gender)) {
            dataMap.put("gender", gender);
        }
        if (!TextUtil.isEmpty(school)) {
            dataMap.put("school", school);
        }
        if (!TextUtil.isEmpty(realname)) {
            dataMap.put("realname", realname);
        }
        dataMap.put("untoken", "1");


        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String str = DataUtils.getData(dataMap);
            // Removing the timestamp after signing keeps it out of the posted map, so the server
            // sees it only as the URL's timestamp parameter.
            dataMap.remove("timestamp");
            ZLog.d("zooer", "222new str: " + dataMap.keySet());
            postNewRequest1(ZooerConstants.ApiPath.OAUTHREGISTER + "&timestamp=" + timestamp + "&sign=" + str, dataMap, tg);
        }
    }
}
