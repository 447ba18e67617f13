/*
 * Sends two POST requests for news posts: one publishes a post built from the public fields, and
 * one fetches a post's details by id. Callers fill the fields before calling sendAddNews. Each
 * request adds the stored token and passes through onBindRequestEntity. The raw response string
 * and the caller's target then go to the OnResponseCallback given at construction. A failure
 * reports the first element of the error array as text, plus a tag built from the second.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddNewsRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.GetOrganizInfoDetailsRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.NetWorkError;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.Success;

import org.json.JSONException;

public class PublishInfoPreviewDao extends BaseModel
{
    public PublishInfoPreviewDao(OnResponseCallback onResponseCallback)
    {
        super(onResponseCallback);
    }

    /**
     * Only the value 2 makes sendAddNews copy end_time, number and sign_document into the request.
     */
    public int type;//发布类型，2 时附带截止时间、名额和报名资料
    public String file_id;//附件和照片id
    public String title;//标题
    public String content;//内容
    public String images;//图片id
    public String link;//链接地址
    public int is_discuss;//是否允许评论
    public int is_square;//是否同步到广场
    public int is_mess;//是否通知权限内人员
    public String notice_type;//通知形式
    public String notice_people;//通知人员集合
    public String end_time;//截止时间
    public String number;//名额
    public String sign_document;

    /**
     * 发布内容
     */
    public void sendAddNews(int target)
    {
        RequestEntity requestEntity = new RequestEntity();
        AddNewsRequestJson json = new AddNewsRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        // The group id is read from the stored organization each time a post is sent; if
        // getDBOrganiz returns null this line throws NullPointerException.
        json.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        json.type = type;
        json.file_id = file_id;
        json.title = title;
        json.content = content;
        json.images = images;
        json.link = link;
        json.is_discuss = is_discuss;
        json.is_square = is_square;
        json.is_mess = is_mess;
        json.notice_type = notice_type;
        json.notice_people = notice_people;
        // For type 2 the deadline, quota and sign-up document are copied. For any other type they
        // keep the request object's defaults, so values left in this object from earlier are not
        // sent.
        if(type == 2)
        {
            json.end_time = end_time;
            json.number = number;
            json.sign_document = sign_document;
        }
        // The target given by the caller comes back in Success, which lets one callback tell this
        // response apart from others it handles.
        new HttpBuilder("school/news/addNews")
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
                            // A JSONException thrown while the callback handles the response is
                            // only printed, so a response it cannot parse produces neither a
                            // success nor a failure notice.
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
                        // This expects the error array to have at least two elements: the message
                        // text first and the value passed to getErrorTag second.
                        onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1]));
                    }
                })
                .post();
    }

    /**
     * 获取详情
     */
    public void sendGetInfoDetails(int target, String id)
    {
        RequestEntity requestEntity = new RequestEntity();
        // Only the token and the post id are sent; the publish fields above are not used by this
        // request.
        GetOrganizInfoDetailsRequestJson json = new GetOrganizInfoDetailsRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.id = id;
        new HttpBuilder("school/news/detail")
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
                            // The detail response goes to the same callback as the publish
                            // response, so the caller must tell them apart by target.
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
                        onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1]));
                    }
                })
                .post();
    }
}
