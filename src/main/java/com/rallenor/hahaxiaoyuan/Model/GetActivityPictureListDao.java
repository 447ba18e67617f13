/*
 * Requests the picture list for one activity, identified by article_id and optionally paged from
 * min_id. Keys with non-empty values go into one HashMap together with a fresh millisecond
 * timestamp. DataUtils.getData turns that map into the sign query value. Timestamp is then dropped
 * from the map, which becomes the body for postNewRequest1 on NewBaseModel, and a copy without
 * token is logged.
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

public class GetActivityPictureListDao extends NewBaseModel { public GetActivityPictureListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public  void sendRequest(Context context, int tg, String article_id, String min_id){
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        // The map is both the sign input and the request body; only the timestamp entry differs
        // between the two uses.
        HashMap<String,Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            map.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(article_id)){
            map.put("article_id",article_id);
        }
        if (!TextUtil.isEmpty(min_id)){
            map.put("min_id",min_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            map.put("token",UserInfoManager.getInstance().getToken());
        }
        // The same time_stamp is put here and appended to the URL, e.g. 5000 appears as
        // "&timestamp=5000".
        long time_stamp = System.currentTimeMillis();
        map.put("timestamp",time_stamp);
        // No request is sent when getData returns an empty value.
        if (!TextUtil.isEmpty(DataUtils.getData(map))){
            String result = DataUtils.getData(map);
            // After this, the timestamp exists only in the URL query, not in the posted map.
            map.remove("timestamp");
            JSONObject obj = new JSONObject(map);
            // keep the token out of the log
            obj.remove("token");
            ZLog.d("zooer","222new str: "+obj.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETACTIVITYPICTURELIST+"&timestamp="+time_stamp+"&sign="+result,map,tg);

        }
    }
}
