/*
 * Requests the competition tool templates by posting a token-only body to toolTemplate. gt is
 * returned to the callback as the tag.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.TokenRequest;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class ContestsToolsModelDao extends BaseModel {

  public ContestsToolsModelDao(OnResponseCallback onResponseCallback) {
    super(onResponseCallback);
  }

  public void sendRequest(int gt) {
    TokenRequest modelRequestJson= new TokenRequest();
    modelRequestJson.token= UserInfoManager.getInstance().getToken();

    postRequest("school/competition/toolTemplate", modelRequestJson.encodeRequest(), gt);
  }
}
