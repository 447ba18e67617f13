/*
 * Extends BaseRequestJson with token plus integer group_id, column and column_id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class DeleteRequestJson extends BaseRequestJson {
    public String token;
    public int group_id;
    public int column;
    public int column_id;
}
