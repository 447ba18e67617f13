/*
 * Checks group authorization through the signed API. The map of the logged-in user's id, the group
 * id and the token, each only when non-empty, is signed with a timestamp by DataUtils.getData. The
 * timestamp is then dropped from the map, which is posted as the body via postNewRequest1 while
 * the timestamp and sign travel in the query string.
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
import java.util.Map;

import org.json.JSONObject;

public class GetGroupAuthDao extends NewBaseModel{
    public GetGroupAuthDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendRequest(Context context,int tg,String group_id){
        // build()'s return value is ignored, so the call matters only for the state it sets up in
        // NewHttpUtil.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        Map<String,Object> params=new HashMap<>();
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            params.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }

        if(!TextUtil.isEmpty(group_id)){
            params.put("group_id",group_id);
        }
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            params.put("token",UserInfoManager.getInstance().getToken());
        }
        // A single timestamp goes into both the signed map and the URL.
        long timestamp=System.currentTimeMillis();
        params.put("timestamp",timestamp);
        if(!TextUtil.isEmpty(DataUtils.getData(params))) {
            // The sign is captured first, because removing the timestamp before signing would
            // produce a sign without it.
            String data=DataUtils.getData(params);
            params.remove("timestamp");
           // Used only for logging, without the token. The map sent by postNewRequest1 still
           // includes it.
           JSONObject jsonObject=new JSONObject(params);
           jsonObject.remove("token");
            ZLog.d("zooer","222new str: "+jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETGROUPAUTH + "&timestamp=" + timestamp + "&sign=" +data, params, tg);
        }
    }
}
