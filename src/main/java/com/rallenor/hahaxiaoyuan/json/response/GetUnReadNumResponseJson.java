/*
 * Reads the integer "num" from contentJson. It is 0 when the key is missing or not numeric.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class GetUnReadNumResponseJson extends BaseResponseJson {
    public int num;

    @Override
    protected void parseCustom(String content) {
        if(contentJson != null){
            num = contentJson.optInt("num");
        }
    }
}
