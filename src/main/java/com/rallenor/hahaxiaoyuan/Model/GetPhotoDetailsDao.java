/*
 * Loads one photo's details within a group and adds content to a group album. sendGetPhotoDetails
 * takes every value as an argument. sendAddPhoto reads file_id, desc, is_school and images from
 * public fields, so those must be set first. Its group comes from the organisation saved by
 * SettingManager. Both post through HttpBuilder and report to the constructor's callback under the
 * caller's what code.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.AddPhotoRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.GetPhotoDetailsRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.retrofit.HttpBuilder;
import com.rallenor.hahaxiaoyuan.utils.EmojiUtil;

import org.json.JSONException;

public class GetPhotoDetailsDao extends BaseModel {
    public GetPhotoDetailsDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * These fields are read only by sendAddPhoto and are never cleared, so a reused instance
     * resends earlier values unless they are overwritten.
     */
    public int file_id;
    public String desc;
    public String is_school;
    public String images;

    /**
     * Desc    :获取照片详情
     */
    public void sendGetPhotoDetails(int what, int group_id, String file_id) {
        GetPhotoDetailsRequestJson json = new GetPhotoDetailsRequestJson();
        json.group_id = group_id;
        // Here file_id is a String argument, unlike the int field sent by sendAddPhoto.
        json.file_id = file_id;
        json.token = UserInfoManager.getInstance().getToken();
        new HttpBuilder("school/photo/detail")
                .params(this.onBindRequestEntity(json.encodeRequest()))
                .tag(this)
                .target(what)
                .success((model, target) -> {
                    try {
                        onResponseCallback.onRequestSuccess(model, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();
    }

    /**
     * Desc    :  添加内容到相册
     */
    public void sendAddPhoto(int what) {
        AddPhotoRequestJson json = new AddPhotoRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        // The group id is read from the saved organisation at call time, not passed in.
        json.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        json.file_id = file_id;
        // An empty desc leaves json.desc unset; any other text is converted by
        // EmojiUtil.toEncodedUnicode before it is sent.
        if (!TextUtil.isEmpty(desc)) {
            json.desc = EmojiUtil.toEncodedUnicode(desc, true);
        }
        json.is_school = is_school;
        json.images = images;
        new HttpBuilder("school/photo/addPhoto")
                .params(this.onBindRequestEntity(json.encodeRequest()))
                .tag(this)
                .target(what)
                .success((model, target) -> {
                    try {
                        onResponseCallback.onRequestSuccess(model, target);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .error(error -> onResponseCallback.onRequestFailed(error[0].toString(), getErrorTag(error[1])))
                .post();
    }
}
