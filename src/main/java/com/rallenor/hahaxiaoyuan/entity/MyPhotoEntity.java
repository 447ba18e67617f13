/*
 * Request holder with a token and an other_id, built on BaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.request.BaseRequestJson;

public class MyPhotoEntity extends BaseRequestJson {
    public String token;
    public int other_id;

}
