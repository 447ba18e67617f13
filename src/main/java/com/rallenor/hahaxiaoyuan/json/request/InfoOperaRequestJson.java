/*
 * Extends BaseRequestJson with token, id and content strings and an integer status.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class InfoOperaRequestJson extends BaseRequestJson {
    public String token;
    public String id;

    /**
     * 2--重发
     * 3--撤销
     * 5--隐藏
     */
    public int status;
    public String content;
}
