/*
 * Asks whether a newer app version exists by posting three values to the checkVersion path: the
 * user's token, the installed version code from Global and a fixed type of 1.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.CheckVersionRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.Global;

public class CheckVersionDao extends BaseModel {
    /**
     * This relative path is handed to postRequest. Nothing in this class assigns it again.
     */
    private String url = "public/update/checkVersion";

    public CheckVersionDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void sendRequest(int tg) {
        CheckVersionRequest checkVersionRequest = new CheckVersionRequest();
        checkVersionRequest.token = UserInfoManager.getInstance().getToken();
        checkVersionRequest.version_code = Global.getAppVersionCode();
        checkVersionRequest.type = 1;
        postRequest(url, checkVersionRequest.encodeRequest(), tg);
    }
}
