/*
 * Logs in with an account name and password through the newer API. Each non-empty string argument
 * enters the map, the password only after SecureUtils.md5Encode. The timestamp is added and
 * DataUtils.getData over the map gives the signature. The timestamp is then moved from the map
 * into the LOGIN path beside the signature, and postNewRequest1 posts the map, tagged with tg.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.SecureUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;

public class LoginDao extends NewBaseModel {
    public LoginDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }
/**
 * @param context
 * @param tg     回调
 * @param user_name 账号名
 * @param pass_word 密码
 * @param client_type 登录方式
 * */




    public void sendRequest(Context context, int tg,String user_name,String pass_word,String client_type) {
        // The NewHttpUtil singleton is built for this context and host before anything is posted.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        HashMap<String, Object> mget = new HashMap<>();
        if (!TextUtil.isEmpty(user_name)) {
            mget.put("user_name",user_name);
        }
        if (!TextUtil.isEmpty(pass_word)) {
            String password= SecureUtils.md5Encode(pass_word);
            mget.put("pass_word",password);
        }
        if (!TextUtil.isEmpty(client_type)) {
            mget.put("client_type",client_type);
        }
        long timeStamp = System.currentTimeMillis();
        mget.put("timestamp", timeStamp);
        if (!TextUtil.isEmpty(DataUtils.getData(mget))) {
            String sin = DataUtils.getData(mget);
            mget.remove("timestamp");
            postNewRequest1(ZooerConstants.ApiPath.LOGIN + "&timestamp=" + timeStamp + "&sign=" + sin, mget, tg);
        }
    }




}
