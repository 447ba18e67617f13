/*
 * Holds user_id, token, label_id and label, plus add_user_ids and dlt_user_ids strings, on
 * NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class EditUserLabelRequestJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String label_id;
    public String label;
    public String add_user_ids;
    public String dlt_user_ids;
}
