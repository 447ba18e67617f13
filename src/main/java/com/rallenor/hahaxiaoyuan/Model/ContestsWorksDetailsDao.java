/*
 * Loads one competition work's details by posting the token and the work id to worksDetail through
 * BaseModel.postRequest.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.galsatra.framelib.entity.RequestEntity;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.ContestsWorksDetailsRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class ContestsWorksDetailsDao extends BaseModel {

  public ContestsWorksDetailsDao(OnResponseCallback onResponseCallback) {
    super(onResponseCallback);
  }

  /**
   * gt tags the reply. id selects the work and is sent as given, with no range check, so zero or
   * negative values reach the server.
   */
  public void sendRequest(int gt,int id) {
    RequestEntity requestEntity=new RequestEntity();

    ContestsWorksDetailsRequestJson detailsRequestJson=new ContestsWorksDetailsRequestJson();
    detailsRequestJson.token= UserInfoManager.getInstance().getToken();
    detailsRequestJson.id=id;

    postRequest("school/competition/worksDetail", detailsRequestJson.encodeRequest(), gt);
  }
}
