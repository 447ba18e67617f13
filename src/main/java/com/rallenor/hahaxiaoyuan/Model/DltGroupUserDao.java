/*
 * Sends the request that removes members from a group. The current user id and token, when
 * non-empty, and the group id and member ids go into a map. A millisecond timestamp is added so
 * DataUtils can sign it. The timestamp and sign then go into the URL, and the map is posted
 * through postNewRequest1.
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
 * <p>Title:   删除群聊用户dao</p>
 */
public class DltGroupUserDao extends NewBaseModel {

    public DltGroupUserDao(OnResponseCallback callback) {
        super(callback);
    }

    /**
     * mem_user_id holds one or more user ids separated by commas, passed on as a single string.
     */
    public void sendRequest(Context context, int tg, String group_id/*群id*/, String mem_user_id/*成员用户id：多个,间隔*/) {

        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // Unlike the user id and token, both ids are put in even when empty or null, so both keys
        // are always present in the map.
        map.put("group_id", group_id);
        map.put("mem_user_id", mem_user_id);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            String str = DataUtils.getData(map);
            map.remove("timestamp");
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());

            postNewRequest1(ZooerConstants.ApiPath.DLTGROUPUSER + "&timestamp=" + timestamp + "&sign=" + str, map, tg);


        }


    }

}
