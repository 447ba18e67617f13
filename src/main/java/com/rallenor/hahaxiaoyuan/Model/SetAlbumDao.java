/*
 * Sends album settings for the logged-in user to the SETALBUM path via postNewRequest1: album_id,
 * group_id, pid, is_recommend, name, allow_share, look_type and look_type_user. Each argument is
 * optional, and only non-empty ones enter the map, so callers pass null or empty for any field
 * they do not want sent. The sign is computed over the map with the timestamp in it; then the
 * timestamp is taken out and the map becomes the body.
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
 * 描述：相册相关操作
 *
 */

public class SetAlbumDao extends NewBaseModel {

    public SetAlbumDao(OnResponseCallback callback) {
        super(callback);
    }

    /**
     * All eight arguments after gt are Strings, even flags such as is_recommend and allow_share,
     * and go into the map as given. Their order must match exactly, since a swap between two of
     * them still compiles.
     */
    public void sendRequest(Context context, int gt, String album_id, String group_id, String pid, String is_recommend, String  name, String allow_share, String look_type, String look_type_user) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String, Object> myMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            myMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(album_id)) {
            myMap.put("album_id", album_id);
        }
        if (!TextUtil.isEmpty(group_id)) {
            myMap.put("group_id", group_id);
        }

        if (!TextUtil.isEmpty(pid)) {
            myMap.put("pid", pid);
        }
        if (!TextUtil.isEmpty(is_recommend)) {
            myMap.put("is_recommend", is_recommend);
        }
        if (!TextUtil.isEmpty(name)) {
            myMap.put("name", name);
        }
        if (!TextUtil.isEmpty(allow_share)) {
            myMap.put("allow_share", allow_share);
        }
        if (!TextUtil.isEmpty( look_type)) {
            myMap.put("look_type", look_type);
        }
        if (!TextUtil.isEmpty(look_type_user)) {
            myMap.put("look_type_user", look_type_user);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            myMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        myMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(myMap))) {
            // The signed map includes the timestamp, but the posted one does not; swapping these
            // two steps would sign without it.
            String str1 = DataUtils.getData(myMap);
            myMap.remove("timestamp");
            JSONObject toMapagentObject = new JSONObject(myMap);
            toMapagentObject.remove("token");
            ZLog.d("zooer", "222new str: " + toMapagentObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.SETALBUM + "&timestamp=" + timestamp + "&sign=" + str1, myMap, gt);
        }

    }

}
