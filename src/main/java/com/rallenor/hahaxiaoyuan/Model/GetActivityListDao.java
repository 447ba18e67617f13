/*
 * Requests the activity list, optionally filtered by status and paged from min_id. One HashMap
 * does two jobs: it is the input to DataUtils.getData for the sign value, and it is the body
 * handed to postNewRequest1. The timestamp is present while the sign is taken, then removed, so it
 * travels only in the URL query. A token-free JSON copy of the body is written to the debug log
 * before posting.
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

public class GetActivityListDao extends NewBaseModel { public GetActivityListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public  void sendRequest(Context context, int tg, String status, String min_id){
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String,Object> map = new HashMap<>();
        // Each key is put only when its value is non-empty, so an absent filter is missing from
        // both the sign input and the body.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            map.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(status)){
            map.put("status",status);
        }
        if (!TextUtil.isEmpty(min_id)){
            map.put("min_id",min_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            map.put("token",UserInfoManager.getInstance().getToken());
        }
        long time_stamp = System.currentTimeMillis();
        map.put("timestamp",time_stamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))){
            // The sign must be captured before timestamp is removed; swapping these two steps
            // would change what getData sees.
            String result = DataUtils.getData(map);
            map.remove("timestamp");
            // JSONObject copies the map's entries, so removing token from obj leaves it in map for
            // the request.
            JSONObject obj = new JSONObject(map);
            // keep the token out of the log
            obj.remove("token");
            ZLog.d("zooer","222new str: "+obj.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETACTIVITYLIST+"&timestamp="+time_stamp+"&sign="+result,map,tg);

        }

    }
}
