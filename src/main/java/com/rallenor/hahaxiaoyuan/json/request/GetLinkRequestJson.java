/*
 * Holds token and url strings; extends NewBaseRequestJson for this request.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetLinkRequestJson extends NewBaseRequestJson {

    public String token;
    public String url;
}
