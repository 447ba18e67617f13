/*
 * Requests a page of albums in a group, optionally for one album owner and optionally starting
 * from min_album_id. Keys with non-empty values go into one HashMap, always along with page, token
 * if present and a millisecond timestamp. DataUtils.getData on the map gives the sign value for
 * the URL. Then timestamp is dropped and the same map is posted as the body through
 * postNewRequest1.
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

public class GetAlbumListDao extends NewBaseModel { public GetAlbumListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public  void sendRequest(Context context, int tg, String group_id, String album_user_id, String min_album_id, int page){
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String,Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            map.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_id)){
            map.put("group_id",group_id);
        }
        if (!TextUtil.isEmpty(album_user_id)){
            map.put("album_user_id",album_user_id);
        }
        // min_album_id and page are both sent when present, so the body can carry a cursor and a
        // page number together.
        if (!TextUtil.isEmpty(min_album_id)){
            map.put("min_album_id",min_album_id);
        }
        // Always added as an Integer, even when 0.
        map.put("page",page);
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            map.put("token",UserInfoManager.getInstance().getToken());
        }
        // Reused for the sign input and the URL, e.g. 5000 yields "&timestamp=5000&sign=...".
        long time_stamp = System.currentTimeMillis();
        map.put("timestamp",time_stamp);
        // An empty getData result skips the request with no callback from here.
        if (!TextUtil.isEmpty(DataUtils.getData(map))){
            String result = DataUtils.getData(map);
            // The sign stays computed from a map that had timestamp; the posted body does not.
            map.remove("timestamp");
            JSONObject obj = new JSONObject(map);
            // keep the token out of the log
            obj.remove("token");
            ZLog.d("zooer","222new str: "+obj.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETALBUMLIST+"&timestamp="+time_stamp+"&sign="+result,map,tg);

        }

    }
}
