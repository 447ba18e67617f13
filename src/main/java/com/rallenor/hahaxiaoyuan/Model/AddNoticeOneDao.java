/*
 * Publishes a custom notice through the newer signed API. sendRequest builds NewHttpUtil for the
 * debug host, then puts only the non-empty values into a parameter map with the user id and token.
 * It adds a millisecond timestamp, derives a signature from the whole map with DataUtils.getData,
 * then removes the timestamp from the body. The timestamp and signature travel in the URL handed
 * to postNewRequest1.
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

/**
 * 发布自定义通知
 */
public class AddNoticeOneDao extends NewBaseModel {

    public AddNoticeOneDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }



    public void sendRequest(Context context, int tg,  String title, String text,String is_send_message,String is_double_remind,JSONObject notice_user){
        // The built object is not kept; the call runs for its effect before postNewRequest1 uses
        // the client.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> map =new HashMap<>();

        // getUserInfo() is dereferenced without a check, so a null user info throws here.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)){
            map.put("user_id",UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            map.put("token", UserInfoManager.getInstance().getToken());
        }
        if (!TextUtil.isEmpty(title)){
            map.put("title", title);
        }
        if (!TextUtil.isEmpty(text)){
            map.put("text", text);
        }
        if (!TextUtil.isEmpty(is_double_remind)){
            map.put("is_double_remind",is_double_remind);
        }
        // Only an object with at least one key is sent; null or {} leaves notice_user out of both
        // the body and the signature.
        if (notice_user!=null && notice_user.length()>0){
            map.put("notice_user",notice_user);
        }
        if (!TextUtil.isEmpty(is_send_message)){
            map.put("is_send_message",is_send_message);
        }
        long timestamp=System.currentTimeMillis();
        map.put("timestamp",timestamp);
        // An empty signature makes the method return without a request, and the callback is never
        // called.
        if (!TextUtil.isEmpty(DataUtils.getData(map))){
            String signString=DataUtils.getData(map);
            // The timestamp must be in the map while signing but leaves the body afterward, so
            // with timestamp 1234 the URL ends "&timestamp=1234&sign=" plus the signature over a
            // map that held 1234.
            map.remove("timestamp");
            // only the keys are logged, the token stays out of the log
            ZLog.d("zooer","222new str: "+map.keySet());
            String url = ZooerConstants.ApiPath.ADDNOTICE+"&timestamp="+timestamp+"&sign="+signString;
            postNewRequest1(url, map ,tg);
        }

    }





}
