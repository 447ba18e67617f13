/*
 * Builds an activity's sign-in list from data.list, one GetActivitySignInListInfo per entry, each
 * parsing its own object. typeList stays empty when data or list is missing.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetActivitySignInListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:活动签到列表
 */
public class GetActivitySignInListResponseJson extends BaseResponseJson {
    public List<GetActivitySignInListInfo> typeList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    // The first entry that is not an object stops the loop, and the entries
                    // already parsed are kept.
                    if (jsonObject == null) {
                        break;
                    }
                    GetActivitySignInListInfo info = new GetActivitySignInListInfo();
                    info.parse(jsonObject);
                    typeList.add(info);
                }
            }
        }
    }
}
