/*
 * Builds the activity list from data.list, one GetActivityListInfo per entry, each reading its own
 * object. Without a data object, nothing is added.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetActivityListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:活动列表
 */
public class GetActivityListResponseJson extends BaseResponseJson {
    public List<GetActivityListInfo> typeList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    // A non-object entry ends the loop. With three entries whose second is a
                    // number, typeList holds one item.
                    if (jsonObject == null) {
                        break;
                    }
                    GetActivityListInfo info = new GetActivityListInfo();
                    info.parse(jsonObject);
                    typeList.add(info);
                }
            }
        }
    }
}
