/*
 * Reads "is_start" from the nested "user_info" object. It stays 0 when contentJson or "user_info"
 * is missing.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import org.json.JSONObject;

public class IsOpenLectureRoomResponseJson extends BaseResponseJson{
    public int is_start;

    @Override
    protected void parseCustom(String content) {
        if(contentJson != null){
            JSONObject json = contentJson.optJSONObject("user_info");
            if(json != null){
                is_start = json.optInt("is_start");
            }
        }
    }
}
