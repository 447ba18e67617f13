/*
 * Offers two signed ways to send an application for the logged-in user. The three-string overload
 * puts group_id, group_fid and remark into one map, signs it with the timestamp, strips the
 * timestamp and posts the map to APPLYFRIENDGROUP via postNewRequest1. The five-string overload
 * fills a SetApplyRequestJson for the body and a parallel map for the sign, then posts the encoded
 * JSON to SETAPPLY via postNewRequest. Both put user_id and token into the signed map only when
 * non-empty.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SetApplyRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：申请相关操作
 *
 */

public class SetApplyDao extends NewBaseModel {

    public SetApplyDao(OnResponseCallback callback) {
        super(callback);
    }

    /**
     * Java picks this overload by argument count: three Strings after gt. Passing five Strings
     * reaches the other overload and a different path.
     */
    public void sendRequest(Context context, int gt, String group_id, String group_fid, String remark) {

        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> myMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            myMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_id)) {
            myMap.put("group_id", group_id);
        }
        if (!TextUtil.isEmpty(group_fid)) {
            myMap.put("group_fid", group_fid);
        }

        if (!TextUtil.isEmpty(remark)) {
            myMap.put("remark", remark);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            myMap.put("token", UserInfoManager.getInstance().getToken());
        }
        long timestamp = System.currentTimeMillis();
        myMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(myMap))) {
            // Taken while the timestamp is still in myMap, so the sign and the URL timestamp
            // match.
            String str1 = DataUtils.getData(myMap);
            myMap.remove("timestamp");
            JSONObject toMapagentObject = new JSONObject(myMap);
            // Only the logged JSON copy loses the token. The posted myMap still has it.
            toMapagentObject.remove("token");
            ZLog.d("zooer", "222new str: " + toMapagentObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.APPLYFRIENDGROUP + "&timestamp=" + timestamp + "&sign=" + str1, myMap, gt);
        }

    }

    /**
     * Here body and sign come from different objects. requestJson is encoded as the body without
     * any timestamp, while myMap, built from the same arguments plus the timestamp, feeds getData.
     * A field added to one must be added to the other.
     */
    public void sendRequest(Context context, int gt, String apply_type, String recipient_user_mark, String group_mark, String copy_data, String remark) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        SetApplyRequestJson requestJson = new SetApplyRequestJson();
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(apply_type)) {
            requestJson.apply_type = apply_type;
        }
        if (!TextUtil.isEmpty(recipient_user_mark)) {
            requestJson.recipient_user_mark = recipient_user_mark;
        }
        if (!TextUtil.isEmpty(group_mark)) {
            requestJson.group_mark = group_mark;
        }
        if (!TextUtil.isEmpty(copy_data)) {
            requestJson.copy_data = copy_data;
        }
        if (!TextUtil.isEmpty(remark)) {
            requestJson.remark = remark;
        }
        // The token is set on requestJson even when empty, but it enters myMap only if non-empty,
        // so the two can differ in that key.
        requestJson.token = UserInfoManager.getInstance().getToken();

        Map<String, Object> myMap = new HashMap<>();

        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            myMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(apply_type)) {
            myMap.put("apply_type", apply_type);
        }
        if (!TextUtil.isEmpty(recipient_user_mark)) {
            myMap.put("recipient_user_mark", recipient_user_mark);
        }
        if (!TextUtil.isEmpty(group_mark)) {
            myMap.put("group_mark", group_mark);
        }
        if (!TextUtil.isEmpty(copy_data)) {
            myMap.put("copy_data", copy_data);
        }
        if (!TextUtil.isEmpty(remark)) {
            myMap.put("remark", remark);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            myMap.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        myMap.put("timestamp", timestamp);

        // getData runs twice on the unchanged map, once as the guard and once for the URL, so both
        // calls see the same input. An empty result posts nothing.
        if (!TextUtil.isEmpty(DataUtils.getData(myMap))) {

            postNewRequest(ZooerConstants.ApiPath.SETAPPLY + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(myMap), requestJson.encodeRequest(), gt);
        }

    }
}
