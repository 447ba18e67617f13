/*
 * Reads a sign-in code with its title and type from the response content as plain strings. Missing
 * keys become empty strings, and the whole class is Serializable.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.io.Serializable;

/**
 *  签到code
 */
public class GetActivitySignInCodeResponseJson extends BaseResponseJson implements Serializable{

    public String code;
    public String title;
    public String type;

    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            code = contentJson.optString("code");
            title = contentJson.optString("title");
            type = contentJson.optString("type");
        }
    }
}
