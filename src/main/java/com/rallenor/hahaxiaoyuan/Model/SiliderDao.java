/*
 * Requests the sidebar topics. sendSilider encodes a request that carries only the current token
 * and posts it through HttpBuilder rather than the inherited postRequest. Success and failure are
 * both routed back to the OnResponseCallback given at construction, tagged with gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

/*获取右侧边栏主题请求类*/
public class SiliderDao extends BaseModel{
    public SiliderDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }
    public void sendSilider(int gt){
        String requestEntity;
        TokenRequest json = new TokenRequest();
        json.token = UserInfoManager.getInstance().getToken();
        requestEntity = json.encodeRequest();

        new HttpBuilder("school/group/sidebar")
                .params(onBindRequestEntity(requestEntity))
                .tag(this)
                .target(gt)
                .success((args,target)->{
                    // onRequestSuccess may throw JSONException; it is caught and printed here, so
                    // a parse failure neither reaches the caller nor triggers onRequestFailed.
                    try {
                        onResponseCallback.onRequestSuccess(args,target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error((args)->{
                           // The error arguments are read by position: the first becomes the
                           // message text and the second is mapped through getErrorTag.
                           onResponseCallback.onRequestFailed(args[0].toString(),getErrorTag(args[1]));
                })
                .post();
    }


}
