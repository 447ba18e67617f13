/*
 * Fills getUserLabelList with one GetRecommendFollowGroupModel per element of the content's "list"
 * array, each filled by the model's parse, in array order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetRecommendFollowGroupModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 推荐关注的组织列表
 */
public class GetRecommendFollowGroupListResponseJson extends BaseResponseJson {
    public List<GetRecommendFollowGroupModel> getUserLabelList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    // Nothing is skipped: a non-object element reaches parse as null and an entry
                    // is still added.
                    GetRecommendFollowGroupModel model = new GetRecommendFollowGroupModel();
                    model.parse(dataJA.optJSONObject(i));
                    getUserLabelList.add(model);
                }
            }
        }
    }
}
