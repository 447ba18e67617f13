/*
 * Posts an item id and type with the token to "public/friends/getFriendOrGroud", but only when the
 * id is non-empty; the accepted id and type are also kept in fields. The class implements
 * OnResponseCallback itself, while the callback given to the constructor is handed to BaseModel.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetFriendOrGroudRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

import org.json.JSONException;

public class GetFriendOrGroudDao extends BaseModel implements OnResponseCallback {
    private static final String GET_FRIEND_OR_GROUD_PATH = "public/friends/getFriendOrGroud";
    /**
     * The fields hold the id and type of the last call that actually posted.
     */
    private String id;
    private int type;

    public GetFriendOrGroudDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * An empty id returns without posting and leaves the id and type stored by the previous call
     * unchanged.
     */
    public void sendRequest(int gt,int type,String id) {
        if(!TextUtil.isEmpty(id)) {
            this.id = id;
            this.type = type;
            GetFriendOrGroudRequest request = new GetFriendOrGroudRequest();
            request.token = UserInfoManager.getInstance().getToken();
            request.itemId = id;
            request.type = type;
            postRequest(GET_FRIEND_OR_GROUD_PATH, request.encodeRequest(), gt);
        }
    }

    /**
     * Logs a fixed message and ignores both result and tag.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        ZLog.d("xxx", "成功");
    }

    /**
     * Failures reaching this method are ignored.
     */
    @Override
    public void onRequestFailed(String errorResponse, int tag) {

    }
}
