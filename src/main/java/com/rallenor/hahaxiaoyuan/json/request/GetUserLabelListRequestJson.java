/*
 * Declares just user_id and token strings on NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetUserLabelListRequestJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
}
