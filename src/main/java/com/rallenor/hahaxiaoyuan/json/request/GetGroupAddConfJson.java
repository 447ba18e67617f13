/*
 * Holds token and user_id strings; extends NewBaseRequestJson for this request.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetGroupAddConfJson extends NewBaseRequestJson {

    public String token;
    public String user_id;
}
