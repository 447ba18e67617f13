/*
 * Requests the users attached to a label through the signed request path of NewBaseModel. The
 * label is optional. When it is null or empty, it is left out of both the DltUserLabelRequestJson
 * body and the map given to DataUtils.getData. The body and the sign are therefore built from the
 * same fields, and the result goes out through postNewRequest with the caller's tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DltUserLabelRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetLabelUserListDao extends NewBaseModel {

    public GetLabelUserListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context,int tg,String label){
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        DltUserLabelRequestJson requestJson = new DltUserLabelRequestJson();
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        // An empty label leaves label_id unset in the body, and the matching check below keeps it
        // out of the signed map as well.
        if (!TextUtil.isEmpty(label)){
            requestJson.label_id = label;
        }
        requestJson.token = UserInfoManager.getInstance().getToken();

        Map<String,Object> maps = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            maps.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(label)){
            maps.put("label_id", label);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            maps.put("token",UserInfoManager.getInstance().getToken());
        }
        // The timestamp is always put into the signed map. User id, token and label enter it only
        // when they are non-empty, so with all three empty the sign covers the timestamp alone.
        long time = System.currentTimeMillis();
        maps.put("timestamp",time);
        // An empty result from getData means no request is sent at all.
        if (!TextUtil.isEmpty(DataUtils.getData(maps))){
            postNewRequest(ZooerConstants.ApiPath.GETLABLELIST+"&timestamp="+time+"&sign="+DataUtils.getData(maps),requestJson.encodeRequest(),tg);
        }
    }
}
