/*
 * Sends an edit of one group member through NewBaseModel's signed path. sendRequest gathers the
 * caller's user id and token from UserInfoManager and each non-empty argument into one map, then
 * adds a timestamp. It derives a sign from that map with DataUtils.getData. It then posts the map
 * without the timestamp, and the timestamp and sign travel in the URL query instead.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class EditGroupUserDao extends NewBaseModel {

    public EditGroupUserDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String group_id, String mem_user_id, String sectors, String role, String remark, String power) {
        // The builder is built before any request goes out, with Global.new_api_host_debug as its
        // host; nothing from it is kept here.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        Map<String, Object> dataMap = new HashMap<>();
        // Each field, user_id and token included, enters the map only when TextUtil.isEmpty
        // reports it non-empty, so an empty value is absent from both the sign and the body.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_id)) {
            dataMap.put("group_id", group_id);
        }
        if (!TextUtil.isEmpty(mem_user_id)) {
            dataMap.put("mem_user_id", mem_user_id);
        }
        if (!TextUtil.isEmpty(sectors)) {
            dataMap.put("sectors", sectors);
        }
        if (!TextUtil.isEmpty(role)) {
            dataMap.put("role", role);
        }
        if (!TextUtil.isEmpty(remark)) {
            dataMap.put("remark", remark);
        }
        if(!TextUtil.isEmpty(power)){
            dataMap.put("power",power);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        // timestamp goes into the map only so the sign covers it. It is then removed from the body
        // and sent in the URL instead, e.g. 1000 gives "&timestamp=1000&sign=" plus the sign.
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        // getData runs once for this check and again for the value; when it returns an empty
        // string nothing is posted.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String data = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.EDITGROUPUSER + "&timestamp=" + timestamp + "&sign=" + data, dataMap, tg);
        }
    }
}
