/*
 * Request body for one photo's details: an int file id plus a token string.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:照片详情
 */
public class PhotoDetailEntity extends BaseRequestJson {


    /**
     * token : 2322
     * file_id : 123
     */

    public int file_id;
    public String token;

}
