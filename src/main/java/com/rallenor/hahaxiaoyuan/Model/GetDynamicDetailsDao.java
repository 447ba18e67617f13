/*
 * Fetches one dynamic's details from the signed API. It prepares the HTTP client for the context,
 * fills a JSON body with the logged-in user's id, the dynamic id and the token, and builds a
 * separate map from the non-empty values plus a timestamp. DataUtils.getData turns that map into
 * the sign appended to the path, and the encoded body is posted through postNewRequest with tg as
 * its tag.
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

public class GetDynamicDetailsDao extends NewBaseModel {
    public GetDynamicDetailsDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }
    /**
     * 获取动态详情
     * **/
    public void sendRequest(Context context,int tg,String dynamic_id){
        // The built object is discarded, so this line matters only for what build() sets up inside
        // NewHttpUtil for this context and host, before postNewRequest runs.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetDynamicDetailsJson detailsJson=new GetDynamicDetailsJson();
        detailsJson.user_id= UserInfoManager.getInstance().getUserInfo().user_id;
        detailsJson.dynamic_id=dynamic_id;
        detailsJson.token= UserInfoManager.getInstance().getToken();
        Map<String,Object> params=new HashMap<>();
        // The body fields above are assigned even when blank, but the sign map takes only
        // non-empty values, so a blank dynamic_id still goes into the body yet stays out of the
        // sign.
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            params.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if(!TextUtil.isEmpty(dynamic_id)){
            params.put("dynamic_id",dynamic_id);
        }
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            params.put("token",UserInfoManager.getInstance().getToken());
        }
        // One timestamp feeds both the signed map and the query string. For example, 1234 gives
        // "...&timestamp=1234&sign=..." with a sign computed over a map that holds timestamp 1234.
        long timestamp=System.currentTimeMillis();
        params.put("timestamp",timestamp);
        // If getData yields an empty result, nothing is posted and the method simply returns.
        if(!TextUtil.isEmpty(DataUtils.getData(params))) {
            postNewRequest(ZooerConstants.ApiPath.GETDYNAMICDETAILS + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(params), detailsJson.encodeRequest(), tg);
        }
    }
}
