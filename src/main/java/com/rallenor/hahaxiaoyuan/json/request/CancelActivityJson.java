/*
 * Holds a token, an activity id and a user id, all strings, built on NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class CancelActivityJson extends NewBaseRequestJson {
    public String token;
    public String article_id; //活动id
    public String user_id;
}
