/*
 * Submits an application to publish public information. sendPublishRequset copies the caller's
 * form fields into a PublishApplyRequest and adds the login token and the stored school's
 * group_id. Instead of using postRequest, it builds the HttpBuilder call itself and connects its
 * success and error handlers directly to the OnResponseCallback given to BaseModel.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.PublishApplyRequest;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;

import org.json.JSONException;

/**
 * Description: 发布公共信息的dao
 * 提交外部用户信息
 */

public class PublishApplyRequestDao extends BaseModel {

    public PublishApplyRequestDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     *  String token	用户登录标识
     *  Number group_id	当前学校ID
     *  String title	公共信息标题
     *  String realname	真实姓名
     *  String code	学号
     *  String tel	手机号
     *  String qq	QQ号
     *  String weixin_public	微信公众号
     *  String desc	描述
     *
     */

    public void sendPublishRequset(int GT_id,String title, String realname,
                                   String tel,String code, String qq, String weixin_public, String desc){
        // Callers pass tel before code, while the entity assigns code first, so arguments must
        // follow the parameter order and not the field order.
        PublishApplyRequest applyRequest = new PublishApplyRequest();
        applyRequest.token = UserInfoManager.getInstance().getToken();
        applyRequest.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        applyRequest.title = title;
        applyRequest.realname = realname;
        applyRequest.code = code;
        applyRequest.tel = tel;
        applyRequest.qq = qq;
        applyRequest.weixin_public = weixin_public;
        applyRequest.desc = desc;

        // The encoded entity is wrapped by onBindRequestEntity. GT_id set as target comes back as
        // the target argument of the success handler. On error, the first array element becomes
        // the message and the second goes through getErrorTag.
        new HttpBuilder("public/common/applyData")
                .params(onBindRequestEntity(applyRequest.encodeRequest()))
                .tag(this)
                .target(GT_id)
                .success((JSONObject, target) -> {
                    // A JSONException thrown by onRequestSuccess is printed and swallowed here, so
                    // it does not reach onRequestFailed.
                    try {
                        onResponseCallback.onRequestSuccess(JSONObject,target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();

    }

}
