/*
 * Public token, group_id and photo_file_id fields on top of BaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class DeleteImgRequestJson extends BaseRequestJson {
    public String token;
    public int group_id;
    public int photo_file_id;
}
