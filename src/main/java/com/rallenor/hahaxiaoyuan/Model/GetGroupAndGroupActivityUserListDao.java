/*
 * Requests the user list for a group from the signed API. A map of the logged-in user's id, the
 * group id and the token, each added only when non-empty, is signed together with a timestamp. The
 * timestamp is then removed, and the same map is posted as the body through postNewRequest1, so
 * the timestamp reaches the server only through the query string.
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

public class GetGroupAndGroupActivityUserListDao extends NewBaseModel{
    public GetGroupAndGroupActivityUserListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context,int tg,String group_id){
        // The result is not kept; only what build() configures in NewHttpUtil for the context and
        // host matters here.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        HashMap<String,Object> params=new HashMap<>();
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            params.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if(!TextUtil.isEmpty(group_id)){
            params.put("group_id",group_id);
        }
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            params.put("token",UserInfoManager.getInstance().getToken());
        }
        // This value is signed inside the map and also appended to the URL, so the two agree.
        long timestamp=System.currentTimeMillis();
        params.put("timestamp",timestamp);
        if(!TextUtil.isEmpty(DataUtils.getData(params))) {
            // The sign has to be computed before the timestamp is removed. In the other order the
            // map would be signed without the timestamp while the URL still carries one.
            String data=DataUtils.getData(params);
            params.remove("timestamp");
            // This JSON copy, with the token also dropped, feeds only the log line. The posted map
            // still holds user_id, group_id and token.
            JSONObject jsonObject=new JSONObject(params);
            jsonObject.remove("token");
            ZLog.d("zooer","222new str: "+jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETGROUPANDGROUPACTIVITYUSERLIST + "&timestamp=" + timestamp + "&sign=" + data, params, tg);
        }
    }
}
