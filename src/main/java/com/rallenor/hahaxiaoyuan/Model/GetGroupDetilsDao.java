/*
 * Builds signed POST requests for a group's details, one keyed by group id and one by group code.
 * Each method sets up NewHttpUtil's builder for the context and collects the current user's id and
 * token from UserInfoManager, plus the caller's key, into a map. It then adds a millisecond
 * timestamp and passes the map to DataUtils.getData, whose result is used as the sign. The
 * timestamp is then dropped from the map, a token-free copy is logged, and the map goes to the
 * inherited postNewRequest1 with timestamp and sign appended to the path, with tg forwarded
 * unchanged.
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

/**
 * 获取群详情
 */
public class GetGroupDetilsDao extends NewBaseModel {
    public GetGroupDetilsDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * Null or empty values are left out of the map rather than sent empty. For a blank group_id,
     * getData sees only user_id and token (when set) plus the timestamp.
     */
    public void sendRequest(Context context, int tg, String group_id) {

        NewHttpUtil.SingletonBuilder builder = new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug);
        builder.build();
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_id)) {
            map.put("group_id", group_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        // The timestamp is signed along with the other fields but travels only in the query
        // string, as "&timestamp=<ms>&sign=<sign>".
        map.put("timestamp", timestamp);
        // Nothing is sent when DataUtils.getData returns an empty result, and this method then
        // makes no call on the callback.
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {

            String sign = DataUtils.getData(map);
            // This must stay after getData: moving it earlier would leave the timestamp out of the
            // signed map while it is still sent in the query.
            map.remove("timestamp");
            // JSONObject copies the map's entries, so removing token from this copy leaves the
            // token in the map that is posted.
            JSONObject jsonO = new JSONObject(map);
            // keep the session token out of the log
            jsonO.remove("token");
            ZLog.d("zooer", "222new str: " + jsonO.toString());

            postNewRequest1(ZooerConstants.ApiPath.GETGROUPDETAILS + "&timestamp=" + timestamp + "&sign=" + sign, map, tg);
        }
    }

    /**
     * Same steps as sendRequest, but keyed by group_code and posted to the same GETGROUPDETAILS
     * path. A blank group_code leaves only user_id and token (when set) alongside the timestamp.
     */
    public void sendRequest1(Context context, int tg, String group_code) {

        NewHttpUtil.SingletonBuilder builder = new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug);
        builder.build();
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_code)) {
            map.put("group_code", group_code);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {

            String sign = DataUtils.getData(map);
            map.remove("timestamp");
            JSONObject jsonO = new JSONObject(map);
            // keep the session token out of the log
            jsonO.remove("token");
            ZLog.d("zooer", "222new str: " + jsonO.toString());

            postNewRequest1(ZooerConstants.ApiPath.GETGROUPDETAILS + "&timestamp=" + timestamp + "&sign=" + sign, map, tg);
        }
    }
}
