/*
 * Enrolls the current user in an activity. sendRequest collects the user id, token, article id and
 * the enroll_data array into a map, then signs it together with a timestamp through
 * DataUtils.getData. It posts the map without the timestamp through NewBaseModel.postNewRequest1,
 * with the timestamp and sign in the URL query.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;

import org.json.JSONArray;

public class EnrollActivityDao extends NewBaseModel {

    public EnrollActivityDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    //报名活动
    public void sendRequest(Context context, int tg, String article_id, JSONArray enroll_data) {
        // Built with Global.new_api_host_debug as host before posting; nothing from it is kept
        // here.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(article_id)) {
            dataMap.put("article_id", article_id);
        }
        // A null or zero-length array is left out entirely; otherwise the JSONArray object itself
        // goes into the map, so the sign and the body both see it as given.
        if (enroll_data != null && enroll_data.length() > 0) {
            dataMap.put("enroll_data", enroll_data);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        // An empty sign means nothing is posted; the timestamp is removed only after the sign has
        // been taken.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String data = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.ENROLLACTIVITY + "&timestamp=" + timestamp + "&sign=" + data, dataMap, tg);
        }

    }
}
