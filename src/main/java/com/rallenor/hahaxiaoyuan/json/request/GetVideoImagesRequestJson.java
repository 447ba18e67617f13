/*
 * Extends BaseRequestJson with a token and an integer course_id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetVideoImagesRequestJson extends BaseRequestJson {
    public String token;
    public int course_id;
}
