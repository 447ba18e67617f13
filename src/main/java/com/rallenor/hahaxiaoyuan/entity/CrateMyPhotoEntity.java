/*
 * Request object with token, type and name fields on top of BaseRequestJson; it adds no logic of
 * its own.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.request.BaseRequestJson;

public class CrateMyPhotoEntity extends BaseRequestJson{

    public String token;
    public int type;
    public String name;
}
