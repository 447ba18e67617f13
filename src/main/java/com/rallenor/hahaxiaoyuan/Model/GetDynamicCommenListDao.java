/*
 * Requests the comments under one dynamic_id with a signed URL. sendRequest runs NewHttpUtil's
 * SingletonBuilder with the configured host. It then fills a GetDynamicCommenList body with user
 * id, dynamic id, min comment id and token, and builds a map of the non-empty ones plus a
 * millisecond timestamp for DataUtils.getData to sign. On a non-empty signature, the timestamp and
 * that value go into the path, and the encoded body is posted through postNewRequest with tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDynamicCommenList;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态评论列表接口
 */
public class GetDynamicCommenListDao extends NewBaseModel{

    public GetDynamicCommenListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg,String dynamic_id, String min_comment_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        GetDynamicCommenList json = new GetDynamicCommenList();
        // All four body fields are set with no check, while the map only takes non-empty values.
        // An empty min_comment_id therefore appears in the body but is left out of what gets
        // signed.
        json.user_id = UserInfoManager.getInstance().getUserInfo().user_id ;
        json.dynamic_id = dynamic_id;
        json.min_comment_id = min_comment_id;
        json.token = UserInfoManager.getInstance().getToken();

        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(dynamic_id)) {
            map.put("dynamic_id", dynamic_id);
        }
        if (!TextUtil.isEmpty(min_comment_id)) {
            map.put("min_comment_id", min_comment_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }


        // One timestamp value feeds both the signed map and the URL query, so they match.
        long timestamp = System.currentTimeMillis();//获取当前时间戳
        map.put("timestamp", timestamp);//时间戳参与签名

        String sign = DataUtils.getData(map);
        if (!TextUtil.isEmpty(sign)) {
            // The map is unchanged since the check above, and this second getData result is the
            // one appended as sign.
            String data = DataUtils.getData(map);
            postNewRequest(ZooerConstants.ApiPath.GETDYNAMICCOMMENT+"&timestamp=" + timestamp + "&sign=" + data, json.encodeRequest(), tg);
        }
    }
}
