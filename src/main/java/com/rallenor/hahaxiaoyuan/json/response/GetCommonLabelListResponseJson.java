/*
 * Reads the content's user_list array, not a list key, turning each element into a CommonLabeInfo
 * via parse and collecting them in infoList in order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.CommonLabeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetCommonLabelListResponseJson extends BaseResponseJson {
    public List<CommonLabeInfo> infoList = new ArrayList<>();
    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            JSONArray dataJA = contentJson.optJSONArray("user_list");
            if(dataJA != null){
                for(int i=0;i<dataJA.length();i++){
                    CommonLabeInfo info = new CommonLabeInfo();
                    // Every element is appended, even one that optJSONObject returns as null, so
                    // infoList.size() equals the array length.
                    info.parse(dataJA.optJSONObject(i));
                    infoList.add(info);
                }
            }
        }
    }
}
