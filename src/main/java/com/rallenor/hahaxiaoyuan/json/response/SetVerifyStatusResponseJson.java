/*
 * Reads one integer, type, from the inherited contentJson; it stays 0 when the key is missing or
 * contentJson is null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class SetVerifyStatusResponseJson extends BaseResponseJson {
    public int type;

    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            type = contentJson.optInt("type");
        }
    }
}
