/*
 * Asks the newer API for the title and summary of a URL. The url and token go into two places: a
 * request object, whose encoding is the post body, and a map. With the timestamp added, the map
 * feeds DataUtils.getData to produce the signature. Timestamp and signature travel in the GETLINK
 * path for postNewRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetLinkRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提取url中的title和简介
 */
public class LinkDistinguishDao extends NewBaseModel {
    public LinkDistinguishDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int gt, String url) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        GetLinkRequestJson request = new GetLinkRequestJson();
        request.token = UserInfoManager.getInstance().getToken();
        request.url = url;
        Map<String, Object> mget = new HashMap<>();

        // Unlike the other signed requests here, url and token are put in without an emptiness
        // check, so null values enter the signed map as they are.
        mget.put("url", url);
        mget.put("token", UserInfoManager.getInstance().getToken());

        long timeStamp = System.currentTimeMillis();
        mget.put("timestamp", timeStamp);
        if (!TextUtil.isEmpty(DataUtils.getData(mget))) {

            String sin = DataUtils.getData(mget);

            postNewRequest(ZooerConstants.ApiPath.GETLINK + "&timestamp=" + timeStamp + "&sign=" + sin, request.encodeRequest(), gt);

        }


    }
}
