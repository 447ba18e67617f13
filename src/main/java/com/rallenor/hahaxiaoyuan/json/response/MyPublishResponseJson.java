/*
 * Reads one page of published Tools from the "toolList" object: page, totalpage and each "rows"
 * entry, parsed through Tools.parase.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取个人发布信息之后的返回结果
 */
public class MyPublishResponseJson extends BaseResponseJson {
    public List<Tools> toolsList = new ArrayList<>();
    public int page,totalpage;

    @Override
    protected void parseCustom(String content) {
        if(contentJson != null){
            JSONObject toolListJson = contentJson.optJSONObject("toolList");
            if(toolListJson != null){
                // page and totalpage fall back to 0. They are set before the rows check, so they
                // survive an empty page.
                page = toolListJson.optInt("page",0);
                totalpage = toolListJson.optInt("totalpage",0);
                if(toolListJson != null){
                    JSONArray jArray = toolListJson.optJSONArray("rows");
                    // A missing or empty "rows" array ends parsing with the page numbers set and
                    // toolsList empty.
                    if(jArray == null || jArray.length() ==0){
                        return;
                    }
                    for(int i = 0; i < jArray.length(); i++){
                        JSONObject jObj = jArray.optJSONObject(i);
                        if(jObj == null){
                            // The first non-object row stops parsing and keeps earlier rows. For
                            // example, rows [obj, "x", obj] gives one Tools.
                            return;
                        }
                        Tools tools = new Tools();
                        tools.parase(jObj);
                        toolsList.add(tools);
                    }
                }
            }
        }
    }
}
