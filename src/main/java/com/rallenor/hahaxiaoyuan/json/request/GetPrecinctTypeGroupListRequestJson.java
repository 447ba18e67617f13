/*
 * Holds user_id, token, type_id and min_id strings; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetPrecinctTypeGroupListRequestJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String type_id;
    public String min_id;
}
