/*
 * Holds the upload token and URL prefix from a token reply; if contentJson is null, both stay
 * null.
 */
package com.rallenor.hahaxiaoyuan.qiniu.Newqiniu;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

public class NewQiNiuToken extends BaseResponseJson {



    public String token;
    public String url;


    @Override
    protected void parseCustom(String jsonContent) {
        if (contentJson != null) {

            // optString turns a missing key into an empty string.
            token = contentJson.optString("token");
            url = contentJson.optString("url");
        }
    }
}
