/*
 * Holds string user_id, token, dynamic_id and comment_id; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetForwardData extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String dynamic_id;
    public String comment_id;
}
