/*
 * Loads a page of notices filtered by status, using min_id for paging, through a signed request.
 * User id and token go in when non-empty, and status, min_id and a timestamp always go in. The map
 * is signed by DataUtils.getData, the timestamp is removed so it only rides in the query string,
 * and the remaining map is posted by postNewRequest1 with tag tg.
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

import org.json.JSONObject;

public class GetNoticeListDao extends NewBaseModel {
    public GetNoticeListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * 通知列表
     * @param status  通知状态
     * @param min_id  分页
     */
    public void sendRequest(Context context, int tg, String status, String min_id) {
        // The NewHttpUtil builder is run with this context and host before the request is made.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);

        }
        // status and min_id are put unconditionally, even when null, so they are always part of
        // the signed map and the body.
        dataMap.put("status",status);
        dataMap.put("min_id",min_id);

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);

        if (TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            return;
        }
        // Signed while the timestamp is still present; the same timestamp value is appended to the
        // path below.
        String sign=DataUtils.getData(dataMap);
        // Taken out after signing, so the body sent by postNewRequest1 holds only user_id, token,
        // status and min_id.
        dataMap.remove("timestamp");
        JSONObject jsonObject = new JSONObject(dataMap);
        // keep the token out of the log
        jsonObject.remove("token");


        ZLog.d("zooer", "222new str: " + jsonObject.toString());
        postNewRequest1(ZooerConstants.ApiPath.GETNOTICELIST + "&timestamp=" + timestamp  + "&sign=" + sign, dataMap, tg);
    }
}
