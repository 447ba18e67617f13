/*
 * Reads "rongy_token" from contentJson. An absent key gives an empty string, and the field stays
 * null when contentJson is null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class GetRongYunTokenResponseJson extends BaseResponseJson {
    public String rongy_token;

    @Override
    protected void parseCustom(String content) {
        if(contentJson != null){
            rongy_token = contentJson.optString("rongy_token");
        }
    }
}
