/*
 * Reads the single group_code string from the content object; it stays null when content is null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class GetGroupCodeByIdResponseJson   extends BaseResponseJson {
    public String group_code; // <学校或班级的18位数编码
    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            group_code = contentJson.optString("group_code");
        }
    }
}
