/*
 * Publishes a notice for the current organization and fetches one notice's details, both as posts
 * to school/notice endpoints. The caller sets the public fields before calling sendAddNotice,
 * which copies them into an AddNoticeRequestJson along with the session token and the stored
 * organization's group id; sendGetNoticeDetails needs only a notice id. Both methods encode their
 * json, pass it through BaseModel's onBindRequestEntity, tag the request with this instance, and
 * route both the success and the error outcome to the callback given at construction.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddNoticeRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.GetOrganizNoticDetailsRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

/**
 * 发布通知
 */
public class AddNoticeDao extends BaseModel{

    /**
     * Read only by sendAddNotice, so these fields must be set first; unset strings go out as null
     * and unset ints as 0.
     */
    public String title;
    public String content;
    public int type;
    public int is_discuss;
    public int is_template;
    public int notice_type;
    public int is_mess;
    public String notice_people;

    public AddNoticeDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendAddNotice(int tg){//添加发布通知

        AddNoticeRequestJson json = new AddNoticeRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        // getDBOrganiz() is dereferenced directly, so a null result throws NullPointerException
        // before any request is built.
        json.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        json.type = type;
        json.title = title;
        json.content = content;
        json.is_discuss = is_discuss;
        json.is_template = is_template;
        json.is_mess = is_mess;
        json.notice_type = notice_type;
        json.notice_people = notice_people;



        // On error the builder hands over an array: element 0 becomes the message string and
        // element 1 is mapped to a tag by getErrorTag.
        new HttpBuilder("school/notice/addNotice")
                .params(onBindRequestEntity(json.encodeRequest()))
                .tag(this)
                .target(tg)
                .success((t, target) -> {
                    // onRequestSuccess can throw JSONException, which the lambda may not rethrow,
                    // so it is only printed and the callback gets no failure call.
                    try {
                        onResponseCallback.onRequestSuccess(t, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();
    }


    public void sendGetNoticeDetails(int tg, String id){

        RequestEntity entity = new RequestEntity();

        GetOrganizNoticDetailsRequestJson requestJson = new GetOrganizNoticDetailsRequestJson();

        requestJson.token = UserInfoManager.getInstance().getToken();

        requestJson.id = id;

        new HttpBuilder("school/notice/detail")
                .params(onBindRequestEntity(requestJson.encodeRequest()))
                .tag(this)
                .target(tg)
                .success((t, target) -> {
                    try {
                        onResponseCallback.onRequestSuccess(t, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();

    }








}
