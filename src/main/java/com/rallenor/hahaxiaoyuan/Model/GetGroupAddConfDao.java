/*
 * Queries the signed group-join configuration endpoint using only the logged-in user's id and
 * token. It reuses the GetDynamicDetailsJson request type for the body and signs a map of the
 * non-empty id and token plus a timestamp through DataUtils.getData. The encoded body is posted
 * through postNewRequest with tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDynamicDetailsJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetGroupAddConfDao extends NewBaseModel{
    public GetGroupAddConfDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }
    /**
     * 判断加入群链接参数
     * **/
    public void sendRequest(Context context,int tg){
        // The built object is discarded, so the line counts only for the setup build() performs
        // inside NewHttpUtil.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        // Only user_id and token are assigned, so dynamic_id keeps whatever default the class
        // gives it.
        GetDynamicDetailsJson detailsJson=new GetDynamicDetailsJson();
        detailsJson.user_id= UserInfoManager.getInstance().getUserInfo().user_id;
        detailsJson.token= UserInfoManager.getInstance().getToken();
        Map<String,Object> params=new HashMap<>();
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            params.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            params.put("token",UserInfoManager.getInstance().getToken());
        }
        // The same timestamp goes into the signed map and into the query string, keeping the two
        // values identical.
        long timestamp=System.currentTimeMillis();
        params.put("timestamp",timestamp);
        // An empty sign means nothing is posted.
        if(!TextUtil.isEmpty(DataUtils.getData(params))) {
            postNewRequest(ZooerConstants.ApiPath.GETGROUPADDCONF + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(params), detailsJson.encodeRequest(), tg);
        }
    }
}
