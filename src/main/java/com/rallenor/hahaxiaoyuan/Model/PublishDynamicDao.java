/*
 * Sends the two requests used when publishing a dynamic. sendPublishDynamic posts the content,
 * attachment and location to school/photo/addPhoto, and sendIsVerify posts to school/news/isQua.
 * Both fill in the login token and the stored school's group_id and pass GT_ID to the inherited
 * postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetDataByGroupIdRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.PublishPhotoRequestJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * Description: 发布动态的dao
 */

public class PublishDynamicDao extends BaseModel {

    public PublishDynamicDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

   /*token	用户登录标识
    group_id	当前学校ID
    file_id	附件ID
    desc 状态
    is_school	发布到学校广场 状态
    images*/

    public void sendPublishDynamic(int GT_ID,int file_id, String desc, int is_school, String images, String address_lon, String address_lat, String address){
        // Longitude, latitude and address are forwarded as strings without parsing. images is a
        // single string, so several images must be combined into it before this call.
        PublishPhotoRequestJson photoRequestJson = new PublishPhotoRequestJson();
        photoRequestJson.token = UserInfoManager.getInstance().getToken();
        photoRequestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        photoRequestJson.file_id = file_id;
        photoRequestJson.desc = desc;
        photoRequestJson.is_school = is_school;
        photoRequestJson.images = images;
        photoRequestJson.address_lon = address_lon;
        photoRequestJson.address_lat = address_lat;
        photoRequestJson.address = address;

        postRequest("school/photo/addPhoto", photoRequestJson.encodeRequest(),GT_ID);

    }

    /**
     * Sends the same request as PublishInfoMationDao.sendIsVerify, but through postRequest instead
     * of a hand-built HttpBuilder.
     */
    public void sendIsVerify(int GT_ID){
        GetDataByGroupIdRequestJson dataByGroupIdRequestJson = new GetDataByGroupIdRequestJson();
        dataByGroupIdRequestJson.token = UserInfoManager.getInstance().getToken();
        dataByGroupIdRequestJson.group_id = SettingManager.getInstance().getDBOrganiz().group_id;
        postRequest("school/news/isQua", dataByGroupIdRequestJson.encodeRequest(),GT_ID);

    }

}
