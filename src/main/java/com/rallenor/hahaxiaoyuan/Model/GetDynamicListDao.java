/*
 * Requests a list of dynamics from the signed API. Each optional argument is copied into the JSON
 * body and into the sign map only when TextUtil reports it non-empty, so unset filters are left
 * out of both; user_id alone falls back to the logged-in user's id. The token and a fresh
 * timestamp join the map, DataUtils.getData derives the sign from it, and the encoded body goes to
 * postNewRequest with the signed path and tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDynamicListJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class GetDynamicListDao extends NewBaseModel {
    public GetDynamicListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * 获取动态列表
     **/
    public void sendRequest(Context context, int tg, String user_id, String personal_id, String dynamic_type, String group_id, String list_type, String min_dynamic_id,String comment_type,String req_num) {
        // The built object is not kept; the call counts only for what build() configures in
        // NewHttpUtil before the post below.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetDynamicListJson dynamicListJson = new GetDynamicListJson();
        // A blank user_id stands for the caller's own account. For example, sendRequest(ctx, 1,
        // "", ...) puts UserInfoManager's user_id here and again in the sign map below, so body
        // and sign agree.
        if (!TextUtil.isEmpty(user_id)) {
            dynamicListJson.user_id = user_id;
        } else {
            dynamicListJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        }
        // A skipped argument leaves the matching body field as the JSON object already had it;
        // nothing is cleared.
        if (!TextUtil.isEmpty(personal_id)) {
            dynamicListJson.personal_id = personal_id;
        }
        if (!TextUtil.isEmpty(dynamic_type)) {
            dynamicListJson.dynamic_type = dynamic_type;
        }
        if (!TextUtil.isEmpty(group_id)) {
            dynamicListJson.group_id = group_id;
        }
        if (!TextUtil.isEmpty(list_type)) {
            dynamicListJson.list_type = list_type;
        }
        if (!TextUtil.isEmpty(min_dynamic_id)) {
            dynamicListJson.min_dynamic_id = min_dynamic_id;
        }
        if (!TextUtil.isEmpty(comment_type)) {
            dynamicListJson.comment_type = comment_type;
        }
        if (!TextUtil.isEmpty(req_num)) {
            dynamicListJson.req_num = req_num;
        }
        dynamicListJson.token = UserInfoManager.getInstance().getToken();

        // These puts mirror the body assignments above, one key per non-empty argument. A
        // HashMap's iteration order does not follow insertion order, so putting req_num before
        // comment_type here changes nothing in the map itself.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtil.isEmpty(user_id)) {
            params.put("user_id", user_id);
        }else{
            params.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(personal_id)) {
            params.put("personal_id", personal_id);
        }
        if (!TextUtil.isEmpty(dynamic_type)) {
            params.put("dynamic_type", dynamic_type);
        }
        if (!TextUtil.isEmpty(group_id)) {
            params.put("group_id", group_id);
        }
        if (!TextUtil.isEmpty(list_type)) {
            params.put("list_type", list_type);
        }
        if (!TextUtil.isEmpty(min_dynamic_id)) {
            params.put("min_dynamic_id", min_dynamic_id);
        }

        if (!TextUtil.isEmpty(req_num)) {
            params.put("req_num", req_num);
        }
        if (!TextUtil.isEmpty(comment_type)) {
            params.put("comment_type", comment_type);
        }
        // The token is signed only when non-empty, although the body receives it unconditionally.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            params.put("token", UserInfoManager.getInstance().getToken());
        }
        // The same timestamp value goes into the sign map and the query string, so both carry the
        // number read here.
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", timestamp);
        // An empty sign stops the request, and no post happens.
        if(!TextUtil.isEmpty(DataUtils.getData(params))) {
            postNewRequest(ZooerConstants.ApiPath.GETDYNAMICLIST + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(params), dynamicListJson.encodeRequest(), tg);
        }
    }
}
