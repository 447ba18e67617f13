/*
 * Creates a group through the signed new API. sendRequest packs the group type, title, sectors,
 * role, my_sectors, my_role, user id and token into a map, skipping any value that is empty.
 * DataUtils signs the map together with a timestamp. The map is then posted without the timestamp
 * to the ADDGROUP path, with timestamp and sign as query parameters.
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

public class AddGroupDao extends NewBaseModel {

    public AddGroupDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String group_type, String title, String sectors,
                            String role,String my_sectors, String my_role) {

        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug)
                .build();

        HashMap<String, Object> dataMap = new HashMap<>();
        // getUserInfo() is dereferenced directly, so a user must be loaded in UserInfoManager
        // before this call.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }

        if(!TextUtil.isEmpty(group_type)){
            dataMap.put("group_type",group_type);
        }

        if(!TextUtil.isEmpty(title)){
            dataMap.put("title",title);
        }

        if(!TextUtil.isEmpty(sectors)){
            dataMap.put("sectors",sectors);
        }

        if(!TextUtil.isEmpty(role)){
            dataMap.put("role",role);
        }

        // my_sectors and my_role are separate keys from sectors and role, and each is sent only
        // when non-empty.
        if(!TextUtil.isEmpty(my_sectors)){
            dataMap.put("my_sectors",my_sectors);
        }

        if(!TextUtil.isEmpty(my_role)){
            dataMap.put("my_role",my_role);
        }


        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            dataMap.put("token",UserInfoManager.getInstance().getToken());
        }


        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        // data stays empty and nothing is posted when the signature comes back empty, so no
        // callback fires in that case.
        String data = "";
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            data = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");

            // The logged copy leaves out the token, while the posted dataMap still carries it.
            final JSONObject jsonObject = new JSONObject(dataMap);
            // keep the token out of the log
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.ADDGROUP + "&timestamp=" + timestamp + "&sign=" + data, dataMap, tg);
        }

    }

}
