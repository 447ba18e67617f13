/*
 * Extends BaseRequestJson with token, a file_id string and integer group_id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetPhotoDetailsRequestJson extends BaseRequestJson {
    public String token;
    public String file_id;
    public int group_id;
}
