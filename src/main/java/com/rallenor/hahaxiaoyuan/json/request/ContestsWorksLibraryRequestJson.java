/*
 * Holds a token and the page number for paging through the results library.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：成果库的请求体
 */
public class ContestsWorksLibraryRequestJson extends BaseRequestJson {
    public String token;
    public int page;
}
