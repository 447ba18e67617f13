/*
 * Holds string user_id, token and label_id; extends NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class DltUserLabelRequestJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String label_id;
}
