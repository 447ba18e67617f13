/*
 * Extends BaseRequestJson with a token and an integer other_id field.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class DeleteVisitorPhotoEntity extends BaseRequestJson {
    public String  token;
    /**
     * 参观ID
     */
    public int other_id;
}
