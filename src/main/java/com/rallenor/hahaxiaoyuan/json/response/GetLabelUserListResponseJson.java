/*
 * Reads the reply's content object (contentJson, inherited) and turns each object in its "list"
 * array into a GetLabelUserListEntity, filled by the entity's own parse and appended in array
 * order; with no content or no "list" array the list stays empty.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetLabelUserListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:标签下的用户列表
 */
public class GetLabelUserListResponseJson extends BaseResponseJson {
    public List<GetLabelUserListEntity> getUserLabelList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    // Stops at the first element that is not an object, so for [a, 5, b] only a is
                    // kept.
                    if (jsonObject == null) {
                        break;
                    }
                    GetLabelUserListEntity entity = new GetLabelUserListEntity();
                    entity.parse(jsonObject);
                    getUserLabelList.add(entity);
                }
            }
        }
    }
}
