/*
 * Requests the group list for a precinct type from the new API host. The user id, token, type id
 * and min_id are written twice: into a request JSON that becomes the body, and into a map. That
 * map, together with a millisecond timestamp, yields the signature, which is appended to the URL
 * along with that timestamp.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetPrecinctTypeGroupListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetPrecinctTypeGroupListDao extends NewBaseModel{
    public GetPrecinctTypeGroupListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }
    /*
     *Desc    ：获取小区隶属圈子列表
     */
    public void sendRequest(Context context, int wht, String typeid, int min_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetPrecinctTypeGroupListRequestJson json = new GetPrecinctTypeGroupListRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        json.type_id = typeid;
        // min_id is a String in the JSON but an Integer in the signing map; for example, 20 is
        // sent as "20" in the body and put into the map as 20.
        json.min_id = min_id + "";
        Map<String, Object> map = new HashMap<>();
        // Unlike the configuration request, user_id and token go into the signing map
        // unconditionally, even when empty.
        map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        map.put("token", UserInfoManager.getInstance().getToken());
        map.put("type_id", typeid);
        map.put("min_id", min_id);
        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        // getData runs twice, once to test for an empty result and once to build the URL; an empty
        // result sends nothing.
        if (!TextUtil.isEmpty(DataUtils.getData(map)))
            postNewRequest(ZooerConstants.ApiPath.GETPRECINCTTYPEGROUPLIST + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(map), json.encodeRequest(), wht);
    }
}
