/*
 * Fetches the schools for a region from the newer API. Province, city and area are each added only
 * when non-empty, as are user_id and token, so a call with all three blank sends no region keys at
 * all. The map is signed with DataUtils.getData while it still holds the timestamp. The timestamp
 * is then removed, and the map is posted through postNewRequest1 with the timestamp and the sign
 * in the URL.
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

public class SchoolListDao extends NewBaseModel {
    public SchoolListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int tg, String province, String city,String area) {
        new NewHttpUtil
                .SingletonBuilder(context, Global.new_api_host_debug)
                .build();
        HashMap<String, Object> dataMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id))
            dataMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        if (!TextUtil.isEmpty(province))
            dataMap.put("province", province);
        if (!TextUtil.isEmpty(city))
            dataMap.put("city", city);
        if (!TextUtil.isEmpty(area))
            dataMap.put("area", area);


        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken()))
            dataMap.put("token", UserInfoManager.getInstance().getToken());

        long timestemp = System.currentTimeMillis();
        dataMap.put("timestamp", timestemp);
        // The sign is taken before the timestamp is removed. For example, with province and city
        // set, the sign covers user_id, province, city, token and timestamp, while the posted body
        // keeps only the first four of those.
        if (!TextUtil.isEmpty(DataUtils.getData(dataMap))) {
            String str = DataUtils.getData(dataMap);
            dataMap.remove("timestamp");
            JSONObject jsonObject = new JSONObject(dataMap);
            // keep the token out of the log
            jsonObject.remove("token");
            ZLog.d("zooer", "222new str: " + jsonObject.toString());
            postNewRequest1(ZooerConstants.ApiPath.SCHOOLLIST+"&timestamp=" + timestemp + "&sign=" + str, dataMap,tg);
        }
    }
}
