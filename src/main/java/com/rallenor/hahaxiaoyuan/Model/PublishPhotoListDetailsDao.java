/*
 * Fetches the photo album list of the currently selected organization from
 * "school/photo/photoList". It uses the organization's group id and the user's token. The raw
 * response and target go to the callback given at construction. A JSONException from the callback
 * is printed, not reported, and a network error is passed on as text plus a tag from getErrorTag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.NetWorkError;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.Success;

import org.json.JSONException;

/**
 * 图集合集
 */
public class PublishPhotoListDetailsDao extends BaseModel
{
    public PublishPhotoListDetailsDao(OnResponseCallback onResponseCallback)
    {
        super(onResponseCallback);
    }
    
    public void sendRequest(int target)
    {
        GetDataByGroupIdRequestJson json = new GetDataByGroupIdRequestJson();
        // The group id comes from the organization stored in settings at call time; a null
        // organization throws here.
        json.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        json.token = UserInfoManager.getInstance().getToken();
        new HttpBuilder("school/photo/photoList")
                .params(onBindRequestEntity(json.encodeRequest()))
                .tag(this)
                .target(target)
                .success(new Success()
                {
                    @Override
                    public void Success(String model, int target)
                    {
                        try
                        {
                            // The target passed to sendRequest is echoed back, so callers that
                            // share one callback can pick out this list response.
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
                        // The failure path reads error[0] and error[1], so the error array must
                        // hold both.
                        onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1]));
                    }
                })
                .post();
    }
}
