/*
 * Builds the list of default cover images from data.list, one GetActivityDefaultCoverListInfo per
 * entry, each parsing its own object. A missing data object or list leaves typeList empty. Entries
 * are appended on every parse call.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetActivityDefaultCoverListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:默认封面图列表
 */
public class GetActivityDefaultCoverListResponseJson extends BaseResponseJson {
    public List<GetActivityDefaultCoverListInfo> typeList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    // The first non-object entry stops the loop. For [{x}, null, {y}], only x is
                    // kept.
                    if (jsonObject == null) {
                        break;
                    }
                    GetActivityDefaultCoverListInfo info = new GetActivityDefaultCoverListInfo();
                    info.parse(jsonObject);
                    typeList.add(info);
                }
            }
        }
    }
}
