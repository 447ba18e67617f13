/*
 * Requests one page of an album's child entries within a group. Non-empty user id, group id, album
 * id and token go into a HashMap together with the page number and a millisecond timestamp.
 * DataUtils.getData on that map gives the sign value. The timestamp entry is then removed, so the
 * map, posted through postNewRequest1 as the body, differs from the sign input only by that entry.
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

public class GetAlbumChildListDao extends NewBaseModel { public GetAlbumChildListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public  void sendRequest(Context context, int tg, String group_id, String album_id, int page){
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String,Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            map.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_id)){
            map.put("group_id",group_id);
        }
        if (!TextUtil.isEmpty(album_id)){
            map.put("album_id",album_id);
        }
        // page is an int and is always added, including 0 or negative values; no range check is
        // made here.
        map.put("page",page);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            map.put("token",UserInfoManager.getInstance().getToken());
        }
        // This one value feeds both the sign input and the URL, e.g. 5000 becomes
        // "&timestamp=5000".
        long time_stamp = System.currentTimeMillis();
        map.put("timestamp",time_stamp);
        // An empty getData result means the request is skipped entirely.
        if (!TextUtil.isEmpty(DataUtils.getData(map))){
            String result = DataUtils.getData(map);
            // Removing timestamp after taking the sign leaves it only in the URL query.
            map.remove("timestamp");
            JSONObject obj = new JSONObject(map);
            // keep the token out of the log
            obj.remove("token");
            ZLog.d("zooer","222new str: "+obj.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETALBUMCHILDLIST+"&timestamp="+time_stamp+"&sign="+result,map,tg);

        }
    }
}
