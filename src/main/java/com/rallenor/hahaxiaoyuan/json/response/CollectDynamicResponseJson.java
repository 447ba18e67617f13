/*
 * Reads one page of collected dynamics: the current page number, the page count, and the list
 * entries. Each CollectDynamicInfo fills itself through parseJson.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.CollectDynamicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:我收藏的动态（分页）
 */
public class CollectDynamicResponseJson extends BaseResponseJson {
    public int page;
    public int totalpage;
    public List<CollectDynamicInfo> dynamicList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            // Both fall back to 0 when missing or not numeric, so an empty answer reads as page 0
            // of 0.
            page = contentJson.optInt("page", 0);
            totalpage = contentJson.optInt("totalpage", 0);
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    // A non-object entry ends the loop, and the entries already added are kept.
                    if (jsonObject == null) {
                        break;
                    }
                    CollectDynamicInfo info = new CollectDynamicInfo();
                    info.parseJson(jsonObject);
                    dynamicList.add(info);
                }
            }
        }
    }
}
