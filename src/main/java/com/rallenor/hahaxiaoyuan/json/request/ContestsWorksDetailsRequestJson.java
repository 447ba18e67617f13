/*
 * Holds a token and the integer id of one result entry.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：成果详情的请求体
 */
public class ContestsWorksDetailsRequestJson extends BaseRequestJson {
    public String token;
    public int id;//	成果详情id
}
