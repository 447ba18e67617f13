/*
 * Holds user_id, token, dynamic_id and min_comment_id strings; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetDynamicCommenList extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String dynamic_id;
    public String min_comment_id;
}
