/*
 * Reads a single work's details from the works_list object inside the response content: its status
 * code, and its image array as a list of strings.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  获取作品详情
 */
public class ContestsWorksDetailsResponseJson extends BaseResponseJson {

    public int status;
    public ArrayList<String> imageList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {

        if (contentJson != null) {

            JSONObject works_list = contentJson.optJSONObject("works_list");
            if (works_list != null) {

                // Stays 0 when works_list or its status key is missing.
                status = works_list.optInt("status", 0);

                JSONArray jsonArray = works_list.optJSONArray("image");
                if (jsonArray != null) {

                    // Every element is kept, so imageList has exactly as many entries as the
                    // array.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String  img = jsonArray.optString(i);
                        imageList.add(img);

                    }
                }
            }
        }
    }
}
