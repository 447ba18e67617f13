/*
 * String user_id, token and comment_id fields on top of NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class DltDynamicCommen extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String comment_id;

}
