/*
 * Holds a token and the string id of the address to delete.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：删除地址
 */

public class DelAddressRequestJson extends BaseRequestJson{

    public String token;
    public String id;
}
