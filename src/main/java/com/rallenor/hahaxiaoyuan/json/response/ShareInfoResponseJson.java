/*
 * Hands the whole inherited contentJson to ShareMsgInfo.parse; shareInfo stays null when
 * contentJson is null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.ShareMsgInfo;

public class ShareInfoResponseJson extends BaseResponseJson {
    public ShareMsgInfo shareInfo;

    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            shareInfo = new ShareMsgInfo();
            shareInfo.parse(contentJson);
        }
    }
}
