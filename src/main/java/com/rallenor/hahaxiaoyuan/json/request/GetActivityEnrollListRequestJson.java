/*
 * Holds string user_id, token and article_id; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetActivityEnrollListRequestJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String article_id;
}
