/*
 * Sends the delete-album request. sendRequest builds the NewHttpUtil singleton, then puts the
 * current user id, the album id and the token into a map. It adds a millisecond timestamp and asks
 * DataUtils for a sign over that map. The timestamp and sign go into the URL, and the map itself
 * is posted by postNewRequest1.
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
 * <p>Title:   删除默认相册dao</p>
 */
public class DltDefAlbumDao extends NewBaseModel {

    public DltDefAlbumDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context, int tg, String group_id/*相册id*/){

        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> map = new HashMap<>();
        // Empty values are left out, so they count toward neither the sign nor the posted fields.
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
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            String str = DataUtils.getData(map);
            // Removed only after signing, so the timestamp reaches the server in the URL alone,
            // while the token stays in the posted map.
            map.remove("timestamp");
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());

            postNewRequest1(ZooerConstants.ApiPath.DLTDEFALBUM + "&timestamp=" + timestamp + "&sign=" + str, map, tg);


        }
    }

}
