/*
 * Adds pictures to an album through the newer signed API. sendRequest builds NewHttpUtil for the
 * debug host and puts only the non-empty values into a map with the user id and token. It adds a
 * millisecond timestamp, signs the map with DataUtils.getData, then drops the timestamp from the
 * body. The timestamp and signature are appended to ADDPICTURE and posted through postNewRequest1.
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

import org.json.JSONObject;

/**
 * 添加照片接口
 */
public class AddPictureDao extends NewBaseModel {

    public AddPictureDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendRequest(Context context, int tg, String group_id, String text, String album_id, List<JSONObject> picture_data) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> map = new HashMap<>();

        // getUserInfo() is dereferenced without a check, so a null user info throws.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_id)) {
            map.put("group_id", group_id);
        }
        if (!TextUtil.isEmpty(text)) {
            map.put("text", text);
        }
        if (!TextUtil.isEmpty(album_id)) {
            map.put("album_id", album_id);
        }
        if (!TextUtil.isEmpty(group_id)) {
            map.put("group_id", group_id);
        }
        // A null or empty list is left out of both the body and the signature; a non-empty list
        // goes in as the List object itself.
        if (picture_data != null && picture_data.size() > 0) {
            map.put("picture_data", picture_data);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        // If the signature is empty, nothing is posted and the callback hears nothing.
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            String signString = DataUtils.getData(map);
            // Removing the timestamp after signing keeps it only in the URL, where the same value
            // the signature covered is appended.
            map.remove("timestamp");
            // only the keys are logged, the token stays out of the log
            ZLog.d("zooer", "222new str: " + map.keySet());
            String url = ZooerConstants.ApiPath.ADDPICTURE + "&timestamp=" + timestamp + "&sign=" + signString;
            postNewRequest1(url, map, tg);
        }

    }
}
