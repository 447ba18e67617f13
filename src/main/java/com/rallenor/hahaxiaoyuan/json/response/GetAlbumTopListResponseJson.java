/*
 * Builds the album category tree: each object in the content's list array becomes a
 * GetAlbumTopListParentResponseJson, collected in infoList in order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetAlbumTopListResponseJson extends BaseResponseJson {
    public List<GetAlbumTopListParentResponseJson> infoList = new ArrayList<>();
    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            JSONArray dataJA = contentJson.optJSONArray("list");
            if(dataJA != null){
                for(int i=0;i<dataJA.length();i++){
                    GetAlbumTopListParentResponseJson info = new GetAlbumTopListParentResponseJson();
                    // Calls parseCustom directly and skips the inherited parse. This works because
                    // the parent reads from the string it is given, not from contentJson.
                    info.parseCustom(dataJA.optJSONObject(i).toString());
                    infoList.add(info);
                }
            }
        }
    }
}
