/*
 * Requests the top album list for a group. Current user id, group id and token, each only when
 * non-empty, go into a HashMap with a millisecond timestamp. DataUtils.getData on that map
 * produces the sign value appended to the URL. Timestamp is then removed, a token-free copy is
 * logged, and the map is posted as the body through postNewRequest1 with tg.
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

public class GetAlbumTopListDao extends NewBaseModel { public GetAlbumTopListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public  void sendRequest(Context context, int tg, String group_id){
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String,Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            map.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        // When group_id is empty the key is omitted, so the request carries no group filter.
        if (!TextUtil.isEmpty(group_id)){
            map.put("group_id",group_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            map.put("token",UserInfoManager.getInstance().getToken());
        }
        // One reading shared by the sign input and the URL, e.g. 5000 gives "&timestamp=5000".
        long time_stamp = System.currentTimeMillis();
        map.put("timestamp",time_stamp);
        // No request goes out when getData returns an empty value.
        if (!TextUtil.isEmpty(DataUtils.getData(map))){
            String result = DataUtils.getData(map);
            // Only the URL keeps the timestamp after this removal.
            map.remove("timestamp");
            JSONObject obj = new JSONObject(map);
            // keep the token out of the log
            obj.remove("token");
            ZLog.d("zooer","222new str: "+obj.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETALBUMTOPLIST+"&timestamp="+time_stamp+"&sign="+result,map,tg);

        }
    }
}
