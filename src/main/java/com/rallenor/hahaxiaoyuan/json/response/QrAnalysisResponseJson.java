/*
 * Copies the type number and data_text from the inherited contentJson, leaving 0 and null when
 * contentJson is null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

/**
 * 二维码解析
 */

public class QrAnalysisResponseJson extends BaseResponseJson {
    public int type;
    public String data_text;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            type = contentJson.optInt("type");
            data_text = contentJson.optString("data_text");
        }
    }
}
