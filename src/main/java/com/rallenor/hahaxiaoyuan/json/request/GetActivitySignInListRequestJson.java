/*
 * Holds string user_id, token, article_id and status; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetActivitySignInListRequestJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String article_id;
    public String status;
}
