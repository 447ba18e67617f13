/*
 * Adds an int page number to the token inherited from TokenRequest.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class PageRequestJson extends TokenRequest {

    /**
     * page : 1
     */
    public int page;
}
