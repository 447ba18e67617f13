/*
 * Sends two POSTs about statistics forms, each built as its own HttpBuilder chain. One fetches a
 * form's details by id. The other creates a form from the public fields. Callers set the fields on
 * the instance first, then call the matching send method, which reads them at that moment. Both
 * methods tag the request with this instance, pass the caller's int as target, and hand success
 * and failure straight to the callback given to the constructor.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddStatisticsRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.GetStatisticsDetailRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

public class GetStatisticsDetailDao extends BaseModel {

    /**
     * Form id read by sendGetStatisDetails; set it before that call, or null is copied into the
     * request.
     */
    public String id;

    //添加报名表用的参数
    public String title, content, statistics, notice_type, notice_people;
    /**
     * Flags copied unchanged into the add request; any left unset go out as 0.
     */
    public int is_discuss, is_template, is_mess;

    public GetStatisticsDetailDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * 获取报名表详情
     */
    public void sendGetStatisDetails(int type) {
        RequestEntity entity = new RequestEntity();
        GetStatisticsDetailRequestJson json=new GetStatisticsDetailRequestJson();
        json.token= UserInfoManager.getInstance().getToken();
        json.id=id;
        new HttpBuilder("school/statistics/detail")
                .params(onBindRequestEntity(json.encodeRequest()))
                .tag(this)
                .target(type)
                .success((m, t) -> {
                    // A JSONException thrown by the callback is only printed, so the caller then
                    // gets neither a success nor a failure report for that response.
                    try {
                        onResponseCallback.onRequestSuccess(m, t);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(m -> {
                    onResponseCallback.onRequestFailed((m[0]).toString(), getErrorTag(m[1]));
                })
                .post();
    }

    public void sendAddStatistics(int type) {
        AddStatisticsRequestJson json=new AddStatisticsRequestJson();
        json.token=UserInfoManager.getInstance().getToken();
        // The group comes from the organisation SettingManager holds at call time, not from a
        // field of this class.
        json.group_id= SettingManager.getInstance().getDBOrganiz().group_id;
        json.title=title;
        json.content=content;
        json.statistics=statistics;
        json.is_discuss=is_discuss;
        json.is_template=is_template;
        json.is_mess=is_mess;
        json.notice_type=notice_type;
        json.notice_people=notice_people;
        new HttpBuilder("school/statistics/addStatistics")
                .params(onBindRequestEntity(json.encodeRequest()))
                .tag(this)
                .target(type)
                .success((m, t) -> {
                    // As in the details request, a JSONException from the callback is printed and
                    // not turned into a failure callback.
                    try {
                        onResponseCallback.onRequestSuccess(m, t);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(m -> {
                    onResponseCallback.onRequestFailed((m[0]).toString(), getErrorTag(m[1]));
                })
                .post();
    }
}
