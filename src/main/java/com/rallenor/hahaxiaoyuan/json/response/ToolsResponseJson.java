/*
 * Reads a paged tool list from the "templateList" object of contentJson, storing the page counters
 * and one Tools per row, each filled by Tools.parase.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToolsResponseJson extends BaseResponseJson {
    public int page;
    public int totalpage;
    public List<Tools> toolsList = new ArrayList<Tools>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson == null) {
            return;
        }

        JSONObject toolList = contentJson.optJSONObject("templateList");
        if (toolList == null) {
            return;
        }
        // Both counters stay 0 when their keys are absent.
        page = toolList.optInt("page", 0);
        totalpage = toolList.optInt("totalpage", 0);
        JSONArray jsonArray = toolList.optJSONArray("rows");
        if (jsonArray != null && jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // A non-object element ends parsing rather than being skipped: rows before it are
                // kept and all later rows are dropped.
                if (jsonObject == null) {
                    return;
                }
                Tools tools = new Tools();
                tools.parase(jsonObject);
                toolsList.add(tools);
            }
        }

    }
}
