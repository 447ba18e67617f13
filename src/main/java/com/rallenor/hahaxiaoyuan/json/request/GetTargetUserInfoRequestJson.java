/*
 * Holds user_id, token, tuser_phone and tuser_code strings; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetTargetUserInfoRequestJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String tuser_phone;
    public String tuser_code;
}
