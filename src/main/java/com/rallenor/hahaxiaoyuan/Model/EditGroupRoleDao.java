/*
 * Sends the rename of one group role. The current user id, group id, role id, new role name and
 * token fill a map, each only when non-empty. A millisecond timestamp is added and DataUtils signs
 * the map. postNewRequest1 then posts the map without the timestamp, while the timestamp and sign
 * ride in the EDITGROUPROLE URL.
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
 *  <p>Title:   编辑群聊角色dao</p>
 */
public class EditGroupRoleDao extends NewBaseModel {
    public EditGroupRoleDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context, int tg, String group_id/*群id*/,String role_id/*编辑的角色的id*/,String role_name/*修改的名称*/) {

        // Sets up the shared NewHttpUtil helper with this context and host before the post.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }

        if (!TextUtil.isEmpty(group_id)) {
            map.put("group_id", group_id);
        }

        if (!TextUtil.isEmpty(role_id)) {
            map.put("role_id", role_id);
        }

        // An empty role_name is dropped rather than sent as blank, so the request then carries no
        // new name.
        if (!TextUtil.isEmpty(role_name)) {
            map.put("role_name", role_name);
        }

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);

        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            String str = DataUtils.getData(map);
            map.remove("timestamp");
            JSONObject jsonObject = new JSONObject(map);
            // Only the logged copy loses the token; the posted map keeps it.
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());

            postNewRequest1(ZooerConstants.ApiPath.EDITGROUPROLE + "&timestamp=" + timestamp + "&sign=" + str, map, tg);


        }


    }
}
