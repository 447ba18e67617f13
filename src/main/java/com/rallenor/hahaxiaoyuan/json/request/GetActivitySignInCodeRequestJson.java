/*
 * Holds string user_id, token, article_id and datetime; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetActivitySignInCodeRequestJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String article_id;
    public String datetime;
}
