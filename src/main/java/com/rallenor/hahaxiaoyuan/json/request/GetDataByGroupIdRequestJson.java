/*
 * A token plus an integer group_id, on top of BaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetDataByGroupIdRequestJson extends BaseRequestJson {
    public String token;
    public int group_id;
}
