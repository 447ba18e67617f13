/*
 * Sends a signed request to ZooerConstants.ApiPath.DLTALBUM with the current user_id, album_id and
 * dlt_type. Non-empty values go into a map along with a timestamp, and DataUtils.getData turns
 * that map into a sign. The timestamp is then removed from the map and appended to the URL
 * together with the sign before postNewRequest1 posts the map.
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

public class DltAlbumDao extends NewBaseModel {


    public DltAlbumDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * album_id and dlt_type are passed as Strings and are left out of the map when empty.
     */
    public void sendRequest(Context context, int tg, String album_id, String dlt_type) {

        //初始化工具类
        new NewHttpUtil.SingletonBuilder
                (context, Global.new_api_host_debug).build();
        //put对应入参
        HashMap<String,Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(album_id)) {
            map.put("album_id",album_id);
        }
        if (!TextUtil.isEmpty(dlt_type)) {
            map.put("dlt_type",dlt_type);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token",UserInfoManager.getInstance().getToken());
        }
        long time=System.currentTimeMillis();
        // The time value is read once so that the signed value and the URL value match.
        map.put("timestamp",time);
        // An empty result from getData means the method ends without posting anything.
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            String sign=DataUtils.getData(map);
            // The timestamp is removed only after signing, since the server receives it through
            // the URL.
            map.remove("timestamp");
            JSONObject json=new JSONObject(map);
            // Only this log copy loses the token; the map passed to postNewRequest1 keeps it.
            json.remove("token");
            ZLog.d("zooer","222new str: "+json.toString());
            //链接拼接
            String url= ZooerConstants.ApiPath.DLTALBUM+"&timestamp="+time+"&sign="+sign;
            postNewRequest1(url,map,tg);
        }
    }
}
