/*
 * Changes the logged-in user's password. A single map of username, MD5 hashes of password and
 * repassword, token and timestamp is signed with DataUtils.getData and then posted as the body
 * through postNewRequest1. The timestamp and sign travel only in the URL. The sign is taken before
 * the timestamp is removed.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.SecureUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SetUserPassDao extends NewBaseModel {
    public SetUserPassDao(OnResponseCallback onResponseCallback) {
        super( onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String password, String repassword) {

        // Sets up NewHttpUtil with this context and the Global host before the post; the built
        // object is discarded.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();


        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("username", UserInfoManager.getInstance().getUserInfo().username);
        }
        if (!TextUtil.isEmpty(password)) {
            // Both passwords go through SecureUtils.md5Encode before entering the map, so the
            // signature and the body carry only the hashes, never the plain text.
            dataMap.put("password", SecureUtils.md5Encode(password));
        }
        if (!TextUtil.isEmpty(repassword)) {
            dataMap.put("repassword", SecureUtils.md5Encode(repassword));
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);

        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            // Held in a local before the removal below so that it still covers timestamp.
            String sign = DataUtils.getData(dataMap);
            // the timestamp is signed but sent only in the URL, not in the body
            dataMap.remove("timestamp");
            // Built only to log the key names; the request is sent from dataMap, which now holds
            // username, password, repassword and token.
            JSONObject object = new JSONObject(dataMap);
            ZLog.d("zooer", "222new str: " + object.names());
            postNewRequest1(ZooerConstants.ApiPath.SETUSERPASS + "&timestamp=" + timestamp + "&sign=" + sign, dataMap, tg);
        }
    }

}
