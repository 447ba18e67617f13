/*
 * Publishes a questionnaire for the current organization and fetches one survey's details, both as
 * posts to school/survey endpoints. The caller sets the public fields, then calls sendAddSurvey,
 * which copies them into an AddSurveyRequestJson along with the session token and the stored
 * organization's group id. sendGetResearchDetails needs only a survey id. Each method encodes its
 * json, binds it with onBindRequestEntity, tags the request with this instance, and forwards the
 * outcome to the constructor's callback.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddSurveyRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.GetResearchDetailsRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

/**
 *设置 发布问卷
 */
public class AddSurveyDao extends BaseModel{

    /**
     * Read only by sendAddSurvey, so these must be set before it; unset strings go out as null and
     * unset ints as 0.
     */
    public String title;
    public String content;
    public String question;
    public String answer;
    public int is_discuss;
    public int is_template;
    public int is_mess;
    public int is_anonymous;
    /**
     * A String here, while AddNoticeDao sends notice_type as an int.
     */
    public String notice_type;
    public String notice_people;

    public AddSurveyDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendAddSurvey(int tg){

        AddSurveyRequestJson json = new AddSurveyRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        // A null result from getDBOrganiz() throws NullPointerException before the request is
        // built.
        json.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        json.title = title;
        json.content = content;
        json.question = question;
        json.answer = answer;
        json.is_discuss = is_discuss;
        json.is_template = is_template;
        json.is_mess = is_mess;
        json.is_anonymous = is_anonymous;
        json.notice_type = notice_type;
        json.notice_people = notice_people;

        // On error, element 0 of the array becomes the message string and element 1 is mapped to a
        // tag by getErrorTag.
        new HttpBuilder("school/survey/addSurvey")
                .params(onBindRequestEntity(json.encodeRequest()))
                .tag(this)
                .target(tg)
                .success((t, target) -> {
                    // The JSONException from onRequestSuccess is only printed, so a failure while
                    // handling the response never reaches onRequestFailed.
                    try {
                        onResponseCallback.onRequestSuccess(t, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();

    }




    /**
     * The id comes first and tg second, the reverse of AddNoticeDao.sendGetNoticeDetails, so
     * callers must not swap them.
     */
    public void sendGetResearchDetails(String id, int tg){

        RequestEntity entity = new RequestEntity();

        GetResearchDetailsRequestJson json = new GetResearchDetailsRequestJson();

        json.token = UserInfoManager.getInstance().getToken();
        json.id = id;

        new HttpBuilder("school/survey/detail")
                .params(onBindRequestEntity(json.encodeRequest()))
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
