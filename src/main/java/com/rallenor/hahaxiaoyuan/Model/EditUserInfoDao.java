/*
 * Updates the current user's profile through NewBaseModel's signed path. sendRequest collects the
 * user id and token from UserInfoManager and each non-empty profile argument into one map, then
 * stamps it with the current time. It signs the map with DataUtils.getData. It then posts the map
 * without the timestamp, while the timestamp and sign ride in the URL query.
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

public class EditUserInfoDao extends NewBaseModel {

    public EditUserInfoDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String user_face, String realname, String sex, String birth, String school, String year, String department, String major, String cover) {
        // Built before any request with Global.new_api_host_debug as host; the result is not
        // stored here.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // Only non-empty arguments are added, so passing an empty string for a field leaves that
        // key out of both the sign and the body.
        if (!TextUtil.isEmpty(user_face)) {
            dataMap.put("user_face", user_face);
        }
        if (!TextUtil.isEmpty(realname)) {
            dataMap.put("realname", realname);
        }
        if (!TextUtil.isEmpty(sex)) {
            dataMap.put("sex", sex);
        }
        if (!TextUtil.isEmpty(birth)) {
            dataMap.put("birth", birth);
        }
        if (!TextUtil.isEmpty(school)) {
            dataMap.put("school", school);
        }
        if (!TextUtil.isEmpty(year)) {
            dataMap.put("year", year);
        }
        if (!TextUtil.isEmpty(department)) {
            dataMap.put("department", department);
        }
        if (!TextUtil.isEmpty(major)) {
            dataMap.put("major", major);
        }
        if (!TextUtil.isEmpty(cover)) {
            dataMap.put("cover", cover);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            dataMap.put("token", UserInfoManager.getInstance().getToken());
        }
        // The timestamp is read once, so the signed value and the URL value match; removing it
        // after signing keeps it out of the body. Example: 1000 gives "&timestamp=1000&sign="
        // followed by the sign.
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp);
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String data = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.EDITUSERINFO + "&timestamp=" + timestamp + "&sign=" + data, dataMap, tg);
        }
    }
}
