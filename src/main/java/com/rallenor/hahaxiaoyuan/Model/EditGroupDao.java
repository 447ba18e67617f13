/*
 * Sends a group edit: the group id plus a new icon, introduction and personal cover. sendRequest
 * puts the current user id, the non-empty arguments and the token into a map, adds a millisecond
 * timestamp and signs it with DataUtils. The timestamp and sign are appended to the EDITGROUP
 * path, and the map, minus the timestamp, is posted by postNewRequest1.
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
 *  <p>Title:   群聊编辑dao</p>
 */
public class EditGroupDao extends NewBaseModel {
    public EditGroupDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context, int tg, String group_id/*群id*/,String icon/*封面*/,String introduce/*群简介*/,String cover/*个人群聊头像*/) {

        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }

        if (!TextUtil.isEmpty(group_id)) {
            map.put("group_id", group_id);
        }

        // Each of icon, introduce and cover is optional. An empty one is left out, so only the
        // fields given are sent and signed; for example, only icon and cover when introduce is
        // empty.
        if (!TextUtil.isEmpty(icon)) {
            map.put("icon", icon);
        }

        if (!TextUtil.isEmpty(introduce)) {
            map.put("introduce", introduce);
        }

        if (!TextUtil.isEmpty(cover)) {
            map.put("cover", cover);
        }

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);

        // An empty sign means no request is made.
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            String str = DataUtils.getData(map);
            // Removed after signing, so the posted map equals the signed one minus only the
            // timestamp.
            map.remove("timestamp");
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());

            postNewRequest1(ZooerConstants.ApiPath.EDITGROUP + "&timestamp=" + timestamp + "&sign=" + str, map, tg);


        }


    }
}
