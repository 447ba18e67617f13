/*
 * Token response that reads the upload token and its base URL from the parsed content object when
 * one is present.
 */
package com.rallenor.hahaxiaoyuan.qiniu;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

public class QiNiuToken extends BaseResponseJson {
    public String token;
    public String url;

    @Override
    protected void parseCustom(String json) {
        if (this.contentJson != null){
            // optString gives "" for a missing key, so an absent token is later seen as empty.
            this.token = this.contentJson.optString("token");
            this.url = this.contentJson.optString("url");
        }
    }
}
