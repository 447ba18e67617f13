/*
 * Posts two signed friend requests through NewBaseModel. One fetches the full friend list for the
 * current user, and the other fetches the users of one group through a friend-list style path.
 * Each builds its request JSON and a parallel map of the same values plus a timestamp. It signs
 * the map with DataUtils.getData, then appends timestamp and sign to the API path before
 * postNewRequest runs with tag tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetNewFriendListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取好友列表
 */
public class GetNewFriendListDao extends NewBaseModel {
    public GetNewFriendListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * 获取好友列表
     */
    public void sendRequest(Context context,int tg) {
        // The NewHttpUtil builder is set up with this context and host ahead of the post call.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetNewFriendListRequestJson requestJson = new GetNewFriendListRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;

        Map<String,Object> dataMap= new HashMap<>();
        // Unlike the checked puts in the other signed requests, user_id and token are put even
        // when empty or null, so both are always keys of the signed map.
        dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        dataMap.put("token", UserInfoManager.getInstance().getToken());
        // The timestamp is taken once, so the signed map and the "&timestamp=" query value hold
        // the same number, e.g. 1000 in both.
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp",timestamp);
        // An empty sign stops the call before anything is posted.
        if(TextUtil.isEmpty(DataUtils.getData(dataMap))){
            return;
        }
        postNewRequest(ZooerConstants.ApiPath.GETFRIENDLIST+"&timestamp="+timestamp+"&sign="+DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
    }
//好友分群
    public void sendRequest1(Context context,int tg,String group_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetNewFriendListRequestJson requestJson = new GetNewFriendListRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        // group_id goes into both the request JSON and the signed map, so the sign covers it.
        requestJson.group_id = group_id;

        Map<String,Object> dataMap= new HashMap<>();
        dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        dataMap.put("group_id", group_id);
        dataMap.put("token", UserInfoManager.getInstance().getToken());
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp",timestamp);
        if(TextUtil.isEmpty(DataUtils.getData(dataMap))){
            return;
        }
        // getData is called again here rather than reused, so it must return the same string for
        // the same map for the sign to match the check above.
        postNewRequest(ZooerConstants.ApiPath.GETGROUPUSERLISTLIKEFRIENDLIST+"&timestamp="+timestamp+"&sign="+DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
    }
}
