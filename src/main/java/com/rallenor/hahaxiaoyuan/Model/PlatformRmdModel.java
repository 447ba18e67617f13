/*
 * Requests one page of platform recommendations: platformRmd puts the page and the login token
 * into a PlatformRmdJson and posts it to school/square/platformRmd through the inherited
 * postRequest, together with GT.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.PlatformRmdJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class PlatformRmdModel extends BaseModel {
    public PlatformRmdModel(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    public void platformRmd(int page, int GT) {
        PlatformRmdJson platformrmdjson = new PlatformRmdJson();
        platformrmdjson.page = page;
        platformrmdjson.token = UserInfoManager.getInstance().getToken();
        postRequest("school/square/platformRmd", platformrmdjson.encodeRequest(), GT);

    }
}
