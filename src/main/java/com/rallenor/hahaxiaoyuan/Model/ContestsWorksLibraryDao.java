/*
 * Fetches one page of the competition works library by posting the page number and the user's
 * token to worksLibrary.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.ContestsWorksLibraryRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class ContestsWorksLibraryDao extends BaseModel  {

    public ContestsWorksLibraryDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

    /**
     * page is forwarded untouched, so the caller decides where numbering starts. gt comes back as
     * the tag of this page's response.
     */
    public void sendRequest(int gt, int page) {
        ContestsWorksLibraryRequestJson requestJson = new ContestsWorksLibraryRequestJson();
        requestJson.page = page;
        requestJson.token = UserInfoManager.getInstance().getToken();
        postRequest("school/competition/worksLibrary", requestJson.encodeRequest(), gt);
    }
}
