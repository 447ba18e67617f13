/*
 * A token and an integer page, declared on top of BaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetOnlineLectureMsgRequestJson extends BaseRequestJson {
    public String token;
    public int page;
}
