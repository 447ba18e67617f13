/*
 * Builds a SchoolInfo from "school_info" and a list of SchoolRecommenParent from
 * "group_list"."rows" in the inherited contentJson, each parsed by its own class.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.SchoolInfo;
import com.rallenor.hahaxiaoyuan.entity.SchoolRecommenParent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolRecommendResponseJson extends BaseResponseJson {
    /**
     * Stays null when "school_info" is missing or when contentJson is null.
     */
    public SchoolInfo schoolInfo;
    /**
     * Starts empty and stays empty when "group_list" or its "rows" array is missing.
     */
    public List<SchoolRecommenParent> parentList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            JSONObject schoolObject = contentJson.optJSONObject("school_info");
            if(schoolObject != null){
                SchoolInfo schoolInfo = new SchoolInfo();
                schoolInfo.parse(schoolObject);
                this.schoolInfo = schoolInfo;
            }

            JSONObject groupObject = contentJson.optJSONObject("group_list");
            if(groupObject != null){
                JSONArray jsonArray = groupObject.optJSONArray("rows");
                if(jsonArray != null && jsonArray.length() !=0){
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if(jsonObject == null){
                            // Stops at the first non-object row and keeps the parents before it.
                            // For example, rows [a, 3, b] give one parent, and schoolInfo is
                            // already set by then.
                            return;
                        }
                        SchoolRecommenParent parent = new SchoolRecommenParent();
                        parent.parseJson(jsonObject);
                        parentList.add(parent);
                    }

                }
            }
        }
    }


}
