/*
 * Fills getUserLabelList with one GetUserLabelListModel per object in the content's "list" array,
 * each filled by the model's parse, in array order; missing content or array leaves it empty.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetUserLabelListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:用户标签列表
 */
public class GetUserLabelListResponseJson extends BaseResponseJson {
    public List<GetUserLabelListModel> getUserLabelList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    // Stops at the first non-object element, so for [a, 5, b] only a is kept.
                    if (jsonObject == null) {
                        break;
                    }
                    GetUserLabelListModel model = new GetUserLabelListModel();
                    model.parse(jsonObject);
                    getUserLabelList.add(model);
                }
            }
        }
    }
}
