/*
 * String user_id, token and dynamic_id fields, extending NewBaseRequestJson here.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class DltDynamicJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String dynamic_id;
}
