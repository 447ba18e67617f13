/*
 * Holds four POST requests for a user's personal photos: list a user's albums, create an album,
 * get an album's photos, and add photos to an album. Each one builds its own request object, adds
 * the stored token, and sends it with the inherited postRequest. The caller's target comes back
 * with the response, so one callback can serve all four calls. Album ids come from earlier list
 * responses.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.CrateMyPhotoEntity;
import com.rallenor.hahaxiaoyuan.entity.MyPhotoEntity;
import com.rallenor.hahaxiaoyuan.json.request.AddPhotoJson;
import com.rallenor.hahaxiaoyuan.json.request.PhotoDetailEntity;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * 照片模型实现类
 *
 */
public class RecentPhotoModel extends BaseModel {
    public RecentPhotoModel(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * 获取照片列表
     **/
    public void recentMyPhoto( int other_id, int target){

        MyPhotoEntity json = new MyPhotoEntity();
        // other_id picks whose albums are listed; it is sent as given, with no check.
        json.other_id = (other_id);
        json.token = UserInfoManager.getInstance().getToken();
        postRequest("school/user/myPhoto", json.encodeRequest(), target);
    }
    /**
     * 新建我的照片
     **/

    public void crateMyPhoto(int type,String name, int target){

        CrateMyPhotoEntity json = new CrateMyPhotoEntity();
        // type and name are sent unchecked; any rules on their values are applied by the server,
        // not here.
        json.type = type;
        json.name = name;
        json.token = UserInfoManager.getInstance().getToken();
        postRequest("school/user/addPhotoFile", json.encodeRequest(), target);
    }

    /**
     * 照片列表详情
     **/
    public void photoDetail(int file_id, int target){

        PhotoDetailEntity json = new PhotoDetailEntity();
        // file_id names the album whose photos are returned, the same id used later by addPhoto.
        json.file_id = file_id;
        json.token = UserInfoManager.getInstance().getToken();
        postRequest("school/user/photoDetail", json.encodeRequest(), target);
    }

    /**
     * 增加照片
     **/
    public void addPhoto( int file_id,String images,int target){

        AddPhotoJson json = new AddPhotoJson();
        json.file_id = file_id;
        // images is passed as one string; how several image ids are joined is up to the caller.
        json.images = images;
        json.token = UserInfoManager.getInstance().getToken();
        postRequest("school/user/addPhoto", json.encodeRequest(), target);
    }
}
