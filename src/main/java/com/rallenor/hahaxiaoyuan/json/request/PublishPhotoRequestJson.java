/*
 * Request body for posting photos with location text; address_lon and address_lat go as strings,
 * while group_id, file_id and is_school are ints.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:发表照片
 */
public class PublishPhotoRequestJson extends BaseRequestJson {

    /**
     * desc : 花絮 吃瓜
     */
    public String token;//6395
    public String desc;
    public String address_lon;
    public String address_lat;
    public String address;
    public int group_id;
    public String images;
    public int file_id;
    public int  is_school;

}
