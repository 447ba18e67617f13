/*
 * Reads the id_list array of the response content into typeList, keeping the array's order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CampaginListResponseJson extends BaseResponseJson{

    public List<String> typeList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            JSONArray jsonArray = contentJson.optJSONArray("id_list");
            if(jsonArray != null){
                for(int i= 0;i<jsonArray.length();i++){
                    // optString converts each element to text, so a numeric id such as 12 is
                    // stored as "12".
                    typeList.add(jsonArray.optString(i));
                }
            }
        }
    }
}
