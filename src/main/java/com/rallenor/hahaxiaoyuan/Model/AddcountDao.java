/*
 * Posts an add-count request signed over its own parameters. The user id and token from
 * UserInfoManager join the caller's fields in a map, and a millisecond timestamp is added.
 * DataUtils.getData of that map becomes the sign. The timestamp is then removed, and the map is
 * posted to the ADDCOUNT path with timestamp and sign appended.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddcountDao extends NewBaseModel {
    public AddcountDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context mContext, int tg, String title, String text, JSONArray count_data, String is_send_message, JSONObject count_user) {

        new NewHttpUtil.SingletonBuilder(mContext, Global.new_api_host_debug).build();
        Map<String, Object> map = new HashMap<String, Object>();

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // Put without a check, so the count_user key exists even when the argument is null or
        // empty; the later check only repeats the same put.
        map.put("count_user", count_user);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }
        if (!TextUtil.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtil.isEmpty(text)) {
            map.put("text", text);
        }
        if (count_data != null && count_data.length() > 0) {
            map.put("count_data", count_data);
        }
        if (!TextUtil.isEmpty(is_send_message)) {
            map.put("is_send_message", is_send_message);
        }
        if (count_user != null && count_user.length() > 0) {
            map.put("count_user", count_user);
        }
        // For example, a timestamp of 1234 gives the path suffix &timestamp=1234&sign=<getData
        // result>.
        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        // An empty getData result sends nothing, so the callback is never called.
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            String sign = DataUtils.getData(map);
            map.remove("timestamp");
            // This copy is built only for the debug log and has the token removed; the map that is
            // posted still keeps the token.
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.ADDCOUNT + "&timestamp=" + timestamp + "&sign=" + sign, map, tg);
        }

    }
}
