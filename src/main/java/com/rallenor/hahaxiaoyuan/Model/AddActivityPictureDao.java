/*
 * Sends a signed request that adds pictures to an activity article on the new API host.
 * sendRequest first configures the NewHttpUtil singleton and gathers the non-empty user, article,
 * image and token values into a map. It then asks DataUtils for a signature computed with a
 * timestamp included. The timestamp and signature travel in the URL query while the body map
 * leaves out the timestamp. The response reaches the OnResponseCallback passed to the constructor
 * through NewBaseModel.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class AddActivityPictureDao extends NewBaseModel {

    public AddActivityPictureDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String article_id, JSONArray imgs) {

        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug)
                .build();

        HashMap<String, Object> dataMap = new HashMap<>();


        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }

        if (!TextUtil.isEmpty(article_id)) {
            dataMap.put("article_id", article_id);
        }

        // A null or empty image array is left out of the request entirely rather than sent as [].
        if (imgs != null && imgs.length() > 0) {
            dataMap.put("imgs", imgs);
        }



        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            dataMap.put("token",UserInfoManager.getInstance().getToken());
        }


        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        String data = "";
        // If DataUtils returns an empty signature, nothing is posted and the callback is never
        // called.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            data = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");

            // The JSONObject copies the map, so dropping the token here affects only the log line,
            // not the posted body.
            final JSONObject jsonObject = new JSONObject(dataMap);
            // keep the token out of the log
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.ADDACTIVITYPICTURE + "&timestamp=" + timestamp + "&sign=" + data, dataMap, tg);
        }

    }

}
