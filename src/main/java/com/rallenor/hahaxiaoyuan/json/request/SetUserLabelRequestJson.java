/*
 * Label request body on NewBaseRequestJson; label and label_ids are plain strings, and the sample
 * shows a bracketed list and comma-separated ids.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:设置标签
 */
public class SetUserLabelRequestJson extends NewBaseRequestJson {


    /**
     * label : ["1313","备注"]
     * label_ids : 14,4
     * token : zxv
     */

    public String fuser_id;
    public String label;
    public String label_ids;
    public String user_id;
    public String token;
}
