/*
 * Packs the token with the given page and type into a BuyRecordRequestJson and posts it to
 * school/room/buyLecture through postRequest, passing gt along. Page and type are sent exactly as
 * given, with no range check here.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.BuyRecordRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

//课室购买记录
public class GetBuyRecordMsgDao extends BaseModel {

    public GetBuyRecordMsgDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }


    public void sendRequest( int type, int page, int gt) {
        BuyRecordRequestJson json = new BuyRecordRequestJson();
        json.token = UserInfoManager.getInstance().getToken();
        json.page = page;
        json.type = type;
        postRequest("school/room/buyLecture", json.encodeRequest(), gt);
    }

}
