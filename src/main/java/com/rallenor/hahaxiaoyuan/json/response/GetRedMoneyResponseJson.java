/*
 * Extracts the user's realname and portrait from user_info, and copies the rows array into
 * moneyList as plain strings.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRedMoneyResponseJson extends BaseResponseJson{

    public String realname;
    public String portrait;
    public List<String> moneyList = new ArrayList<String>();

    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson!=null){
            JSONObject user_infoJO = contentJson.optJSONObject("user_info");
            if (user_infoJO != null) {
                realname = user_infoJO.optString("realname");
                portrait = user_infoJO.optString("portrait");
            }

            JSONArray listJA = contentJson.optJSONArray("rows");
            if (listJA != null) {
                for (int i = 0; i < listJA.length(); i++) {
                    // optString turns each element into text whatever its type, so the number 1.5
                    // is stored as the text 1.5. Each index adds one entry, and none is skipped.
                    String  str = listJA.optString(i);
                    moneyList.add(str);
                }
            }
        }
    }

}
