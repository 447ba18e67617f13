/*
 * Holds a token and the integer id of the favourite to remove.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：删除收藏的请求体
 */
public class CollectionDeleteRequestJson extends BaseRequestJson {
    public String token;
    public int id;//	收藏id
}
