/*
 * Posts a new dynamic post, with optional text, media, address, reply and visibility fields,
 * through NewBaseModel's signed request path. Each argument enters the map only when it is
 * non-null and non-empty, alongside the current user's id and token. A millisecond timestamp is
 * added while DataUtils.getData computes the sign, then removed, so it travels only in the URL
 * after the ADDNEWDYNAMIC path.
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
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddewDynamicDao extends NewBaseModel {
    public AddewDynamicDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context mContext, int tg, String text, List<JSONObject> list, JSONObject jsonObject, JSONObject data_voice, JSONObject data_link, JSONObject address, String comment_pid, String pid, String toppid, String look_type, String look_tytpe_user, String send_groups, String remind_user, String album_id) {
        // Built from the caller's Context and Global.new_api_host_debug before each request; the
        // result is not stored here.
        new NewHttpUtil.SingletonBuilder(mContext, Global.new_api_host_debug).build();
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(text)) {
            map.put("text", text);
        }

        if (list != null && list.size() > 0) {
            // The List of image objects itself is stored under data_imgs; it is not converted to a
            // JSONArray here.
            map.put("data_imgs", list);
        }
        if (jsonObject != null && jsonObject.length() > 0) {
            // The argument named jsonObject is sent as the video under the data_video key.
            map.put("data_video", jsonObject);
        }
        if (data_voice != null && data_voice.length() > 0) {
            map.put("data_voice", data_voice);
        }
        if (data_link != null && data_link.length() > 0) {
            map.put("data_link", data_link);
        }
        if (address != null && address.length() > 0) {
            map.put("address", address);
        }
        if (!TextUtil.isEmpty(comment_pid)) {
            map.put("comment_pid", comment_pid);
        }

        if (!TextUtil.isEmpty(pid)) {
            map.put("pid", pid);
        }
        if (!TextUtil.isEmpty(toppid)) {
            map.put("toppid", toppid);
        }
        if (!TextUtil.isEmpty(look_type)) {
            map.put("look_type", look_type);
        }

        if (!TextUtil.isEmpty(look_tytpe_user)) {
            // The parameter spelled look_tytpe_user is sent under the key look_type_user.
            map.put("look_type_user", look_tytpe_user);
        }

        if (!TextUtil.isEmpty(send_groups)) {
            map.put("send_groups", send_groups);
        }
        if (!TextUtil.isEmpty(remind_user)) {
            map.put("remind_user", remind_user);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }
        if (!TextUtil.isEmpty(album_id)) {
            map.put("album_id", album_id);
        }
        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        // getData runs twice, once for this check and once for the sign, and both calls see the
        // same map; an empty result skips the post, and no callback fires.
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            String sign = DataUtils.getData(map);
            // Removed after signing, so the signed map holds the timestamp but the posted map does
            // not.
            map.remove("timestamp");
            // This copy has the token removed and only feeds the debug log; the posted map still
            // carries the token.
            JSONObject jsonObject1 = new JSONObject(map);
            jsonObject1.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject1.toString());
            postNewRequest1(ZooerConstants.ApiPath.ADDNEWDYNAMIC + "&timestamp=" + timestamp + "&sign=" + sign, map, tg);
        }
    }
}
