/*
 * String user_id, token and article_id fields on top of NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetArticleDetailsRequestJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String article_id;
}
