/*
 * Paged search request with keywords, an int page number and the token.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 搜索主播
 */
public class SearchLectureRequestJson extends BaseRequestJson {

    public String keywords;
    public int page;
    public String token;
}
