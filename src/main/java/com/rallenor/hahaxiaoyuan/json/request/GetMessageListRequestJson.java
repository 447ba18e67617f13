package com.rallenor.hahaxiaoyuan.json.request;

/**
 * page and type are ints; both hold 0 until the caller assigns them.
 */
public class GetMessageListRequestJson extends BaseRequestJson {
    public String token;
    public int page;
    public int type;
}
