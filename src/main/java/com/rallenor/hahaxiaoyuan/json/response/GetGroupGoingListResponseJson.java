/*
 * Builds the group to-do list from data.list, one GetGroupGoingBean per entry, each parsing its
 * own object. list stays empty when data or its list is missing.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetGroupGoingBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:群待办列表
 */
public class GetGroupGoingListResponseJson extends BaseResponseJson {
    public List<GetGroupGoingBean> list = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    // The first non-object entry ends the loop. Beans parsed before it are kept,
                    // and those after it are dropped.
                    if (jsonObject == null) {
                        break;
                    }
                    GetGroupGoingBean bean = new GetGroupGoingBean();
                    bean.parse(jsonObject);
                    list.add(bean);
                }
            }
        }
    }
}
