/*
 * Extends BaseRequestJson with a public token and an integer id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class DeletePhotoEntity extends BaseRequestJson {
    public String  token;
    /**
     * 照片ID
     */
    public int id;//photoId
}
