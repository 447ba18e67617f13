/*
 * Groups five share and social requests that all follow one pattern. Each method fills a request
 * object with the current user's token and its own arguments, encodes it, and posts it to a fixed
 * path through BaseModel.postRequest. Each takes a gt tag that comes back with the response, so
 * one callback can tell the replies apart.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.MyPhotoEntity;
import com.rallenor.hahaxiaoyuan.json.request.AddFriendApplyJson;
import com.rallenor.hahaxiaoyuan.json.request.ShareGroupRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.ShareInfoRequestJson;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class CodeViewModel extends BaseModel {
    public CodeViewModel(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    //分享
    public void sendShareInfo(int type, String type_id, int gt) {
        ShareInfoRequestJson requestJson = new ShareInfoRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();
        requestJson.type = type;
        requestJson.type_id = type_id;
        postRequest("public/share/index", requestJson.encodeRequest(), gt);

    }

    //社团二维码
    public void sendShareGroup(int group_id, int gt) {
        ShareGroupRequestJson requestJson = new ShareGroupRequestJson();
        requestJson.token = UserInfoManager.getInstance().getToken();

        requestJson.group_id = group_id;
        postRequest("school/share/shareGroup", requestJson.encodeRequest(), gt);

    }

    /**
     * The body carries nothing but the token, so the caller names no target here.
     */
    public void sendShareUser(int gt) {
        TokenRequest requestJson = new TokenRequest();
        requestJson.token = UserInfoManager.getInstance().getToken();
        postRequest("school/share/index", requestJson.encodeRequest(), gt);
    }

    /**
     * Reuses MyPhotoEntity as the request body and sets only other_id and token before posting to
     * the otherHome path.
     */
    public void recentOtherHome(int other_id, int gt) {
        MyPhotoEntity myPhotoEntity = new MyPhotoEntity();
        myPhotoEntity.other_id = other_id;
        myPhotoEntity.token = UserInfoManager.getInstance().getToken();
        postRequest("school/user/otherHome", myPhotoEntity.encodeRequest(), gt);

    }

    /**
     * friend_id, remark and from_type go into the request as given. There is no empty check,
     * unlike the signed requests in CheckCodeDao.
     */
    public void addFriendApply (int friend_id,String remark,int from_type, int gt) {
        AddFriendApplyJson addfriendapplyjson = new AddFriendApplyJson();
        addfriendapplyjson.friend_id = friend_id;
        addfriendapplyjson.remark = remark;
        addfriendapplyjson.from_type = from_type;
        addfriendapplyjson.token = UserInfoManager.getInstance().getToken();
        postRequest("public/friendryapi/addFriendApply", addfriendapplyjson.encodeRequest(), gt);
    }
}
