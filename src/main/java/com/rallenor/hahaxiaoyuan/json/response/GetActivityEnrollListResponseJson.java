/*
 * Builds an activity's enrollee list from data.list, one GetActivityEnrollListInfo per entry, each
 * filled by its parse. A missing data object or list leaves typeList empty.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetActivityEnrollListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:活动报名列表
 */
public class GetActivityEnrollListResponseJson extends BaseResponseJson {
    public List<GetActivityEnrollListInfo> typeList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    // Stops at the first entry that is not an object and keeps those before it.
                    // Parsing the same instance again appends the entries again.
                    if (jsonObject == null) {
                        break;
                    }
                    GetActivityEnrollListInfo info = new GetActivityEnrollListInfo();
                    info.parse(jsonObject);
                    typeList.add(info);
                }
            }
        }
    }
}
