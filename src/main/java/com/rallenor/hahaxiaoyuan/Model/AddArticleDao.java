/*
 * Publishes an article through the signed new API, optionally with a cover, an enrollment window
 * and an enrollment form. sendRequest collects every non-empty argument, together with the user id
 * and token, into a single map, so callers may pass null for any option they do not use. DataUtils
 * signs that map with a timestamp included. The timestamp is then dropped from the body and sent
 * with the signature in the query of the ADDARTICAL path, and the reply goes to the constructor's
 * callback.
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

public class AddArticleDao extends NewBaseModel {

    public AddArticleDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String title, JSONObject cover, String text,
                            String art_type, String enroll_start_time, String enroll_end_time,
                            JSONObject enroll_data,
                            String look_type, String look_type_user, String send_groups, String open_comment) {

        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug)
                .build();

        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }

        if (!TextUtil.isEmpty(title)) {
            dataMap.put("title", title);
        }

        // JSON arguments are checked by key count, so an empty JSONObject is left out just like
        // null.
        if (cover != null && cover.length() > 0) {
            dataMap.put("cover", cover);
        }

        if (!TextUtil.isEmpty(text)) {
            dataMap.put("text", text);
        }

        if (!TextUtil.isEmpty(art_type)) {
            dataMap.put("art_type", art_type);
        }
        // Enrollment times are passed through as the caller's strings; no format check and no
        // start-before-end check happens here.
        if (!TextUtil.isEmpty(enroll_start_time)) {
            dataMap.put("enroll_start_time", enroll_start_time);
        }
        if (!TextUtil.isEmpty(enroll_end_time)) {
            dataMap.put("enroll_end_time", enroll_end_time);
        }
        if (enroll_data != null && enroll_data.length() > 0) {
            dataMap.put("enroll_data", enroll_data);
        }
        if (!TextUtil.isEmpty(look_type)) {
            dataMap.put("look_type", look_type);
        }

        if (!TextUtil.isEmpty(look_type_user)) {
            dataMap.put("look_type_user", look_type_user);
        }

        // send_groups is a single string, so any set of groups must already be encoded into it by
        // the caller.
        if (!TextUtil.isEmpty(send_groups)) {
            dataMap.put("send_groups", send_groups);
        }

        if (!TextUtil.isEmpty(open_comment)) {
            dataMap.put("open_comment", open_comment);
        }

        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            dataMap.put("token",UserInfoManager.getInstance().getToken());
        }


        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        String data = "";
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            // The signature is taken while timestamp is still in the map, so the timestamp is
            // covered by it even though it leaves the body next.
            data = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");

            final JSONObject jsonObject = new JSONObject(dataMap);
            // keep the token out of the log
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            // Only the timestamp and signature go in the query; every other field travels in the
            // posted map.
            postNewRequest1(ZooerConstants.ApiPath.ADDARTICAL + "&timestamp=" + timestamp + "&sign=" + data, dataMap, tg);
        }

    }

}
