/*
 * Sends the delete-picture request for one picture id. The non-empty user id, picture id and token
 * fill a map, which DataUtils signs together with a millisecond timestamp. postNewRequest1 then
 * posts the map, with the timestamp and sign carried in the DLTPICTURE URL.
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
 * <p>Title:   删除图片dao</p>
 */
public class DltPictureDao extends NewBaseModel {

    public DltPictureDao(OnResponseCallback callback) {
        super(callback);
    }

    //参数：图片id
    public void sendRequest(Context context, int tg, String picture_id) {

        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(picture_id)) {
            map.put("picture_id", picture_id);
        }

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            // The sign is taken while the timestamp is still in the map; removing it afterwards
            // means the posted fields lack it and the server sees it only in the query string.
            String str = DataUtils.getData(map);
            map.remove("timestamp");
            // This token-free JSON copy is built only for the log line below.
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());

            postNewRequest1(ZooerConstants.ApiPath.DLTPICTURE + "&timestamp=" + timestamp + "&sign=" + str, map, tg);


        }


    }

}
