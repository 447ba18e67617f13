/*
 * Request body carrying the token and the address id, both as strings.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:设置默认地址
 */
public class SetAddressDefaultRequestJson extends BaseRequestJson {



    public String token;//6266
    public String id;//222(地址ID)
}
