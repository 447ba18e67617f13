/*
 * Registers a new account. It builds the HTTP client singleton, then collects the non-empty form
 * values with fixed client_type and untoken flags and a timestamp into one map. DataUtils.getData
 * turns the map into a signature. The timestamp is then removed from the map and placed in the URL
 * along with the signature, and the rest of the map is posted as the body.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;

public class RegisterDao extends NewBaseModel {

    public RegisterDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);

    }


    /**
     * Each text argument is added only if it is non-empty, so leaving one out also keeps it out of
     * the signature.
     */
    public void sendRequest(Context context, int target, String mobile, String pwd, String type, String gender, String school, String realname) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        if (!TextUtil.isEmpty(pwd)) {
            map.put("pwd", pwd);
        }
        map.put("client_type", "1");
        if (!TextUtil.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtil.isEmpty(gender)) {
            map.put("gender", gender);
        }
        if (!TextUtil.isEmpty(school)) {
            map.put("school", school);
        }
        if (!TextUtil.isEmpty(realname)) {
            map.put("realname", realname);
        }
        // Registration happens before any login, so untoken is set and no token is added.
        map.put("untoken","1");

        long time = System.currentTimeMillis();
        map.put("timestamp", time);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            // The signature is computed while the timestamp is still in the map, so it covers the
            // time that also appears in the URL.
            String newSign = DataUtils.getData(map);
            // After signing, the timestamp is taken out so the body holds only the form fields; it
            // then travels only in the URL.
            map.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.REGISTER + "&timestamp=" + time + "&sign=" + newSign, map, target);
        }
    }
}
