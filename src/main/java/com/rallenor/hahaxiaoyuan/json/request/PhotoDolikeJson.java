/*
 * Photo like request: token, an int photo id and an int status.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class PhotoDolikeJson extends BaseRequestJson {
    public String token;
    public int photo_id;
    public int status;
}
