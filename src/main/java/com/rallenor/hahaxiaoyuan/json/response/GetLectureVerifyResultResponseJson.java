/*
 * Copies the flat fields of the data object inside contentJson into public fields that describe a
 * lecture verification result.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import org.json.JSONObject;

public class GetLectureVerifyResultResponseJson extends BaseResponseJson {

    public int    id;
    public String username;
    public String realname;
    public String title;
    public String reason;
    public String email;
    public int is_qua;

    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            JSONObject dataJson = contentJson.optJSONObject("data");
            // When data is missing, every field keeps its Java default: 0 for id and is_qua, and
            // null for the strings. Inside data, a missing key gives 0 from optInt or an empty
            // string from optString.
            if(dataJson != null){
                id = dataJson.optInt("id");
                username = dataJson.optString("username");
                realname = dataJson.optString("realname");
                title = dataJson.optString("title");
                reason = dataJson.optString("reason");
                email = dataJson.optString("email");
                is_qua = dataJson.optInt("is_qua");
            }
        }
    }
}
