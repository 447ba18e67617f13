/*
 * Token-only request body built on NewBaseRequestJson rather than BaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

//{"token":133312}
public class NewQiNiuTokenRequestJson extends NewBaseRequestJson {
    public String token;

}
