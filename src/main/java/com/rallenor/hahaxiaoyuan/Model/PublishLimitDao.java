/*
 * Asks the server for the permissions of the currently selected organization, sending that
 * organization's group id and the user's token. The raw response string and the caller's target go
 * to the callback given at construction. A JSONException thrown by the callback is printed and
 * swallowed. A network error is forwarded as its first element's text plus a tag from getErrorTag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.NetWorkError;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.Success;

import org.json.JSONException;

public class PublishLimitDao extends BaseModel
{
    public PublishLimitDao(OnResponseCallback onResponseCallback)
    {
        super(onResponseCallback);
    }
    
    public void sendRequest(int target)
    {
        RequestEntity requestEntity = new RequestEntity();
        GetDataByGroupIdRequestJson requestJson = new GetDataByGroupIdRequestJson();
        // The group id is read when the request is sent, so switching organizations beforehand
        // changes which permissions are fetched; a null result from getDBOrganiz throws here.
        requestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id ;
        requestJson.token = UserInfoManager.getInstance().getToken();
        new HttpBuilder("public/common/groupPower")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(target)
                .success(new Success()
                {
                    @Override
                    public void Success(String model, int target)
                    {
                        try
                        {
                            // Parsing is left to the callback; this class forwards the response
                            // unread.
                            onResponseCallback.onRequestSuccess(model, target);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new NetWorkError()
                {
                    @Override
                    public void Error(Object[] error)
                    {
                        // This assumes the error array holds a message at index 0 and a tag source
                        // at index 1.
                        onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1]));
                    }
                })
                .post();
    }
}
