/*
 * Copies user_id, realname and portrait as strings from the inherited contentJson. Unlike the
 * beans above, a JSON null stays the text "null" here.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class RequestGroupResponseJson extends BaseResponseJson {
    public String user_id;
    public String realname;
    public String portrait;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            user_id = contentJson.optString("user_id");
            realname = contentJson.optString("realname");
            portrait = contentJson.optString("portrait");
        }
    }
}
