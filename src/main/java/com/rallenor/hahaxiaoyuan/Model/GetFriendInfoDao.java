/*
 * Looks up a single friend's information through the signed API. The friend can be named by user
 * id, by user code, or both. Each non-empty identifier is written to the body as fuser_id or
 * fuser_code and put under the same key in the sign map, next to the logged-in user's id, token
 * and a timestamp. DataUtils.getData builds the sign, and postNewRequest posts the encoded body
 * with tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetFriendInfoRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetFriendInfoDao extends NewBaseModel {
    public GetFriendInfoDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /*获取指定好友信息*/
    public void sendRequest(Context context,int tg,String friend_user_id,String friend_user_code) {
        // The returned builder product is not stored; its effect is whatever build() sets up in
        // NewHttpUtil before the request is posted.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetFriendInfoRequestJson infoJson = new GetFriendInfoRequestJson();
        infoJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        // A blank argument leaves the matching body field as it was and keeps its key out of the
        // sign map below, so both sides describe the same identifiers.
        if(!TextUtil.isEmpty(friend_user_id)){
            infoJson.fuser_id=friend_user_id;
        }
        if(!TextUtil.isEmpty(friend_user_code)){
            infoJson.fuser_code=friend_user_code;
        }
        infoJson.token = UserInfoManager.getInstance().getToken();

        // The keys use the server names fuser_id and fuser_code, not the parameter names, matching
        // the body fields set above.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            params.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(friend_user_id)) {
            params.put("fuser_id", friend_user_id);
        }
        if (!TextUtil.isEmpty(friend_user_code)) {
            params.put("fuser_code", friend_user_code);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            params.put("token", UserInfoManager.getInstance().getToken());
        }
        // One timestamp is shared by the map and the URL, so the signed value equals the one sent
        // in the query string.
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", timestamp);
        // The request goes out only when getData produces a non-empty sign.
        if(!TextUtil.isEmpty(DataUtils.getData(params))) {
            postNewRequest(ZooerConstants.ApiPath.GETDRIENDINFO + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(params), infoJson.encodeRequest(), tg);
        }
    }
}
