/*
 * Builds a signed request for the message type list. The user id, the optional type, the token and
 * a fresh timestamp go into a map, and DataUtils.getData turns that map into a sign string. The
 * timestamp and sign are appended to the API path, and postNewRequest sends the encoded request
 * JSON with tag tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetMsgTypeListdRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetMsgTypeListDao extends NewBaseModel {
    public GetMsgTypeListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    //消息
    public void sendRequest(Context context,int tg, String type) {
        // The NewHttpUtil builder is run with this context and host before anything is posted.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        GetMsgTypeListdRequestJson requestJson = new GetMsgTypeListdRequestJson();
        // getUserInfo() must return a loaded user, since its user_id is read directly.
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(type)){
            requestJson.type = type;
        }
        requestJson.token = UserInfoManager.getInstance().getToken();

        Map<String,Object> dataMap= new HashMap<>();
        // Keys are added only when non-empty, so the signed map holds just the values that exist;
        // with no type, for example, it has user_id, token and timestamp.
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            dataMap.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(type)){
            dataMap.put("type",type);
        }
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            dataMap.put("token",UserInfoManager.getInstance().getToken());
        }
        // One timestamp is read and used both in the signed map and in the query string, so the
        // two always agree.
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp",timestamp);

        // If no sign can be produced, the method returns before anything is posted.
        if(TextUtil.isEmpty(DataUtils.getData(dataMap))){
            return;
        }
        postNewRequest(ZooerConstants.ApiPath.GETMSGTYPELIST+"&timestamp="+timestamp+"&sign="+DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
    }
}
