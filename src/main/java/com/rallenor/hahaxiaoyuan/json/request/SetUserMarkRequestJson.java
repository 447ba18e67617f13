/*
 * String-only remark request on NewBaseRequestJson with fuser_id, remark text, token and user_id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:设置备注logo
 */
public class SetUserMarkRequestJson extends NewBaseRequestJson {

    /**
     * remark : 搞不定
     * token : 1396
     */

    public String fuser_id;
    public String remark;
    public String token;
    public String user_id;
}
