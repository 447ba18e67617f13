/*
 * Reads the count number from contentJson, leaving it at 0 when contentJson or the key is missing.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class GetNewPeopleResponseJson extends BaseResponseJson {

    public int    count;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            count = contentJson.optInt("count");
        }
    }
}
