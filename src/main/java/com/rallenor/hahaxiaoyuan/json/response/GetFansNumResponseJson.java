/*
 * Copies the room figures from the content's "room" object into public fields; the room id comes
 * from the key "id". If the object is missing, the four ints stay 0 and title stays null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import org.json.JSONObject;

public class GetFansNumResponseJson extends BaseResponseJson {
    public String title;

    public int room_id, is_qua, fans_count, profit_count;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {

            // room
            JSONObject roomObject = contentJson.optJSONObject("room");
            if (roomObject != null) {
                room_id = roomObject.optInt("id");
                is_qua = roomObject.optInt("is_qua");
                fans_count = roomObject.optInt("fans_count");
                profit_count = roomObject.optInt("profit_count");
                title = roomObject.optString("title");

            }
        }
    }

}
