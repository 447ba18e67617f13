/*
 * Turns data.list into ContestToolsModel objects, each filled by its own parase. Nothing is read
 * when data is absent or is not an object.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.ContestToolsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContestsToolsModelResponseJson extends BaseResponseJson {
    public List<ContestToolsModel> toolList = new ArrayList<ContestToolsModel>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson == null) {
            return;
        }
        JSONArray jsonArray = contentJson.optJSONArray("list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Returns at the first entry that is not an object, so later entries are dropped
                // and earlier ones stay in toolList.
                if (jsonObject == null) {
                    return;
                }
                ContestToolsModel info = new ContestToolsModel();
                info.parase(jsonObject);
                toolList.add(info);
            }
        }
    }
}
