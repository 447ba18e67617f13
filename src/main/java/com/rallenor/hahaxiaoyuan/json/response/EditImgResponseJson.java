/*
 * Defines no fields; parseCustom leaves the content untouched whether or not it is null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class EditImgResponseJson extends BaseResponseJson {

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {

        }
    }
}
