/*
 * Extends BaseRequestJson with token, column_id and a type string.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetCommentListRequestJson extends BaseRequestJson {
    public String token;
    public String column_id;
    /**
     * 9--分享  10--作业
     */
    public String type;
}
