/*
 * Request body with user id, token, article id and target email, all strings, on
 * NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:发送邮箱
 */
public class SendActivityEnrollToEmailData extends NewBaseRequestJson {

    /**
     * token : 499
     * article_id : 9
     */

    public String user_id;
    public String token;
    public String article_id;
    public String email;

}
