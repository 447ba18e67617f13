/*
 * Requests the competition banner list with a body holding only the user's token. gt is passed so
 * the callback can identify this reply.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class ContestsBanerDao extends BaseModel {

  public ContestsBanerDao(OnResponseCallback onResponseCallback) {
    super(onResponseCallback);
  }

  public void sendRequest(int gt) {
    TokenRequest requestJson = new TokenRequest();
    requestJson.token = UserInfoManager.getInstance().getToken();
    postRequest("school/competition/bannerList", requestJson.encodeRequest(), gt);
  }

}
