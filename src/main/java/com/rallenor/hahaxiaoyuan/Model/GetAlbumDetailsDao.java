/*
 * Requests the details of one album, given a group id, the album owner's id and the album id.
 * Non-empty values and the token go into a HashMap with a millisecond timestamp. DataUtils.getData
 * on the map supplies the sign query value. Then timestamp is removed and the map is posted as the
 * body via postNewRequest1, after a copy with token stripped is logged.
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

public class GetAlbumDetailsDao extends NewBaseModel { public GetAlbumDetailsDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public  void sendRequest(Context context, int tg, String group_id, String album_user_id, String album_id){
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String,Object> map = new HashMap<>();
        // user_id is the logged-in user; album_user_id is a separate caller-supplied value, and
        // both can be sent.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            map.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(group_id)){
            map.put("group_id",group_id);
        }
        if (!TextUtil.isEmpty(album_user_id)){
            map.put("album_user_id",album_user_id);
        }
        if (!TextUtil.isEmpty(album_id)){
            map.put("album_id",album_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            map.put("token",UserInfoManager.getInstance().getToken());
        }
        // The timestamp is shared by the sign input and the URL so both carry the same number.
        long time_stamp = System.currentTimeMillis();
        map.put("timestamp",time_stamp);
        // Nothing is posted when getData returns an empty value.
        if (!TextUtil.isEmpty(DataUtils.getData(map))){
            String result = DataUtils.getData(map);
            // Must follow the sign computation; removing it earlier would change the sign input.
            map.remove("timestamp");
            JSONObject obj = new JSONObject(map);
            // keep the token out of the log
            obj.remove("token");
            ZLog.d("zooer","222new str: "+obj.toString());
            postNewRequest1(ZooerConstants.ApiPath.GETALBUMDETAILS+"&timestamp="+time_stamp+"&sign="+result,map,tg);

        }

    }
}
