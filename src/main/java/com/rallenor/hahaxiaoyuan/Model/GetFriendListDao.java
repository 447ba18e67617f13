/*
 * Posts a paged friend-list request to "public/friends/getFriLists" with the token, the page, a
 * fixed page size and an optional real-name filter, through BaseModel.postRequest with gt as the
 * tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetFriendListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetFriendListDao extends BaseModel {
    public GetFriendListDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendGetFriendList(int gt, int page, String realName) {
        GetFriendListRequestJson json = new GetFriendListRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.page = page;
        // The page size is fixed at 10 here; callers choose only which page to ask for.
        json.pagesize = 10;
        // realName is passed as given, including null or empty, with no check in this method.
        json.realname = realName;
        postRequest("public/friends/getFriLists", json.encodeRequest(), gt);
    }
}
