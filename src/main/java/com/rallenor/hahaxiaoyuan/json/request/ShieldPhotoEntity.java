/*
 * Request body holding the token and an int photo id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:屏蔽照片
 */
public class ShieldPhotoEntity extends BaseRequestJson {
    public String token;
    public int photo_id;
}
