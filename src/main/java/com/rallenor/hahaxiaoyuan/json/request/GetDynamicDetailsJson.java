/*
 * Declares user_id, token and dynamic_id as strings on NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetDynamicDetailsJson extends NewBaseRequestJson{

    public String user_id;
    public String token;
    public String dynamic_id;
}
