/*
 * Extends BaseRequestJson with just a token and an integer page.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetLectureListRequestJson2 extends BaseRequestJson {
    public String token;
    public int page;
}
