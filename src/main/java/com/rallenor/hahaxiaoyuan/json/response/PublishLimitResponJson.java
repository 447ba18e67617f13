/*
 * Reads the power and status integers from the inherited contentJson; both are 0 when missing or
 * when contentJson is null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

/**
 * 权限设置
 */

public class PublishLimitResponJson extends BaseResponseJson {
    public int power;
    public int status;

    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            power = contentJson.optInt("power", 0);
            status = contentJson.optInt("status");
        }
    }
}
