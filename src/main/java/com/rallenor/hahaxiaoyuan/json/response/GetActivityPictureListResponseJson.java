/*
 * Turns each element of the content's list array into a GetActivityPictureListInfo filled by that
 * class's parse, and collects them in infoList in array order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetActivityPictureListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetActivityPictureListResponseJson extends BaseResponseJson {
    public List<GetActivityPictureListInfo> infoList = new ArrayList<>();
    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            JSONArray dataJA = contentJson.optJSONArray("list");
            if(dataJA != null){
                for(int i=0;i<dataJA.length();i++){
                    GetActivityPictureListInfo info = new GetActivityPictureListInfo();
                    // optJSONObject yields null for a non-object element, and that null goes
                    // straight to parse; the item is still added to the list.
                    info.parse(dataJA.optJSONObject(i));
                    infoList.add(info);
                }
            }
        }
    }
}
