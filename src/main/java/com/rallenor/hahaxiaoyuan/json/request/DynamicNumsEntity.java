/*
 * Extends BaseRequestJson with a token and an integer group_id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class DynamicNumsEntity extends BaseRequestJson {

    public String token;
    public int group_id;
}
