/*
 * Builds a dynamic's comment list from data.list, one GetDynamicCommenListModel per entry, each
 * parsing its own object, and stores the results in getUserGroupList. Without a data object,
 * nothing is added.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicCommenListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:动态评论列表
 */
public class GetDynamicCommenListResponseJson extends BaseResponseJson {
    public List<GetDynamicCommenListModel> getUserGroupList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    // The loop ends at the first entry that is not an object. Comments before it
                    // stay in the list.
                    if (jsonObject == null) {
                        break;
                    }
                    GetDynamicCommenListModel model = new GetDynamicCommenListModel();
                    model.parse(jsonObject);
                    getUserGroupList.add(model);
                }
            }
        }
    }
}
