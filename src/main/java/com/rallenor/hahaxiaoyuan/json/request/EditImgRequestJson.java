/*
 * Extends BaseRequestJson with token, integer group_id and photo_file_id, and a name.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class EditImgRequestJson extends BaseRequestJson {
    public String token;
    public int group_id;
    public String name;
    public int photo_file_id;
}
