/*
 * Sends scanned QR text to the server for analysis, signing the request with a value built from
 * its parameters. It first builds the HTTP client singleton. It then fills a map with the text,
 * token and current time, and gets the signature from DataUtils.getData. Timestamp and signature
 * go into the URL, and the encoded request goes in the body.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.QrAnalysisRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class QrAnalysisDao extends NewBaseModel {


    public QrAnalysisDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(Context context, int target,String text) {
        // The client is built before postNewRequest so that the request has a configured client to
        // use.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        QrAnalysisRequestJson json = new QrAnalysisRequestJson();
        json.text = text;
        json.token = UserInfoManager.getInstance().getToken();

        // This map only feeds the signature. Empty text or token values are left out, so the
        // signature covers just the values that are present.
        Map<String,Object> map = new HashMap<>();
        if(!TextUtil.isEmpty(text)){
            map.put("text",text);
        }
        if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
            map.put("token",UserInfoManager.getInstance().getToken());
        }
        long time = System.currentTimeMillis();
        map.put("timestamp", time);

        // If the signature comes back empty, nothing is sent and the callback is never called.
        if(!TextUtil.isEmpty(DataUtils.getData(map))){
            // The same time value goes into both the signed map and the URL, so the two stay in
            // step.
            postNewRequest(ZooerConstants.ApiPath.QRANALYSIS+"&timestamp="+time+"&sign="+DataUtils.getData(map), json.encodeRequest(), target);

        }
    }
}
