/*
 * Asks the server for its initial configuration using the signed request path of NewBaseModel.
 * sendRequest first sets up the NewHttpUtil singleton and fills a DltFriendRequestJson body with
 * the current user id and token. It then builds a separate map of the non-empty user id, the
 * non-empty token and a millisecond timestamp. DataUtils.getData turns that map into the sign
 * query value, and the body is posted with the caller's tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DltFriendRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetInitConfDao extends NewBaseModel {

    public GetInitConfDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg){
        // The built instance is discarded, so this line is kept only for its effect on the
        // NewHttpUtil singleton, and it has to run before postNewRequest.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        DltFriendRequestJson requestJson = new DltFriendRequestJson();
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        requestJson.token = UserInfoManager.getInstance().getToken();

        Map<String,Object> maps = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            maps.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            maps.put("token",UserInfoManager.getInstance().getToken());
        }
        // One time value goes into both the signed map and the query string, so the sign and the
        // timestamp parameter always describe the same moment.
        long time = System.currentTimeMillis();
        maps.put("timestamp",time);
        // If getData yields an empty string, nothing is posted and the method simply returns.
        if (!TextUtil.isEmpty(DataUtils.getData(maps))){
            postNewRequest(ZooerConstants.ApiPath.GETINITCONF+"&timestamp="+time+"&sign="+DataUtils.getData(maps),requestJson.encodeRequest(),tg);
        }
    }
}
