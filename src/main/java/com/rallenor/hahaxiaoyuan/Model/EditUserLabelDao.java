/*
 * Edits a user label and its member lists. sendRequest builds two things from the same inputs: an
 * EditUserLabelRequestJson that becomes the request body, and a map used only to compute the sign
 * with DataUtils.getData. Both get the current user id and token plus each non-empty argument. The
 * request goes through NewBaseModel.postNewRequest with the timestamp and sign in the URL query.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.EditUserLabelRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class EditUserLabelDao extends NewBaseModel {

    public EditUserLabelDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String label_id, String label, String add_user_ids, String dlt_user_ids) {
        // Built before the request with Global.new_api_host_debug as host; its result is not kept.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        EditUserLabelRequestJson requestJson = new EditUserLabelRequestJson();
        // user_id and token are set on the JSON without an empty check, while the map below adds
        // them only when non-empty, so for an empty id or token the body and the signed map
        // differ.
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        // An empty argument leaves the matching JSON field unset here.
        if (!TextUtil.isEmpty(label_id)) {
            requestJson.label_id = label_id;
        }
        if (!TextUtil.isEmpty(label)) {
            requestJson.label = label;
        }
        if (!TextUtil.isEmpty(add_user_ids)) {
            requestJson.add_user_ids = add_user_ids;
        }
        if (!TextUtil.isEmpty(dlt_user_ids)) {
            requestJson.dlt_user_ids = dlt_user_ids;
        }
        requestJson.token = UserInfoManager.getInstance().getToken();

        Map<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(label_id)) {
            dataMap.put("label_id", label_id);
        }
        if (!TextUtil.isEmpty(label)) {
            dataMap.put("label", label);
        }
        if (!TextUtil.isEmpty(add_user_ids)) {
            dataMap.put("add_user_ids", add_user_ids);
        }
        if (!TextUtil.isEmpty(dlt_user_ids)) {
            dataMap.put("dlt_user_ids", dlt_user_ids);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        // The timestamp stays in this map because the map itself is never posted; only the JSON
        // body is.
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            postNewRequest(ZooerConstants.ApiPath.EDITEUSERLABLE + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(dataMap), requestJson.encodeRequest(), tg);
        }
    }
}
