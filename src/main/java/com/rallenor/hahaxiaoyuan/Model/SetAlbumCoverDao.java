/*
 * Posts a picture_id for the logged-in user to the SETALBUMCOVER path via postNewRequest1, using
 * one map for both the sign and the body. The timestamp sits in the map only while
 * DataUtils.getData computes the sign. It then leaves the map and is sent in the URL beside that
 * sign.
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
 * 描述：设置相册封面
 *
 */

public class SetAlbumCoverDao extends NewBaseModel {

    public SetAlbumCoverDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context, int gt, String picture_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> myMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            myMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // An empty picture_id is dropped, not sent, so the request then carries only user_id and
        // token, whichever are non-empty.
        if (!TextUtil.isEmpty(picture_id)) {
            myMap.put("picture_id", picture_id);
        }

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            myMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        myMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(myMap))) {
            // str1 has to be taken before the timestamp is removed. A getData call after the
            // removal would see a map lacking the timestamp that the URL carries.
            String str1 = DataUtils.getData(myMap);
            myMap.remove("timestamp");
            JSONObject toMapagentObject = new JSONObject(myMap);
            toMapagentObject.remove("token");
            ZLog.d("zooer", "222new str: " + toMapagentObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.SETALBUMCOVER + "&timestamp=" + timestamp + "&sign=" + str1, myMap, gt);
        }

    }

}
