/*
 * Submits a report against a dynamic, user, group or comment on the newer API. sendRequest builds
 * the NewHttpUtil singleton for the context, then copies the current user id, the token and
 * whichever report arguments have text into a map. A millisecond timestamp is added, a sign is
 * derived from the map through DataUtils.getData, and the map is posted with postNewRequest1, with
 * the timestamp and sign appended to the path. The reply goes to the constructor's callback under
 * tg.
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

public class setReportDao extends NewBaseModel {
    public setReportDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * Each target id is optional: only the non-empty ones reach the map, so a report naming just a
     * comment_id sends that id with report_type and text.
     */
    public void sendRequest(Context context, int tg, String dynamic_id, String u_id, String group_id, String comment_id, String report_type,String text) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> dataMap = new HashMap<>();

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id))
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        if (!TextUtil.isEmpty(dynamic_id))
            dataMap.put("dynamic_id", dynamic_id);
        if (!TextUtil.isEmpty(u_id))
            dataMap.put("u_id", u_id);
        if (!TextUtil.isEmpty(group_id))
            dataMap.put("group_id", group_id);
        if (!TextUtil.isEmpty(comment_id))
            dataMap.put("comment_id", comment_id);
        if (!TextUtil.isEmpty(report_type))
            dataMap.put("report_type", report_type);
        // Free-form text is added as given when non-empty; it is therefore part of the map that
        // the sign is derived from.
        if (!TextUtil.isEmpty(text))
            dataMap.put("text", text);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken()))
            dataMap.put("token", UserInfoManager.getInstance().getToken());

        long timestamp = System.currentTimeMillis();
        // The timestamp must be present when getData runs so that it is covered by the sign; the
        // same value is repeated in the URL.
        dataMap.put("timestamp", timestamp);

        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String data = DataUtils.getData(dataMap);
            // Once signed, the timestamp is dropped so the body carries only the report fields and
            // the token. The JSON object exists only for the debug log, with the token stripped.
            // If getData returned empty, this block is skipped and nothing is posted.
            dataMap.remove("timestamp");
            JSONObject jsonObject = new JSONObject(dataMap);
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.SETREPORT + "&timestamp=" + timestamp + "&sign=" + data, dataMap, tg);
        }
    }
}
