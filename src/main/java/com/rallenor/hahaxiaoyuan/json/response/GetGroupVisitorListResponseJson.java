/*
 * Builds an organisation's visitor list from data.list, one GroupVisitorBean per entry, each
 * parsing its own object. Nothing is added when data is missing.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GroupVisitorBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 组织访客列表
 */
public class GetGroupVisitorListResponseJson extends BaseResponseJson {
    public List<GroupVisitorBean> list = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    GroupVisitorBean bean = new GroupVisitorBean();
                    bean.parse(dataJA.optJSONObject(i));
                    // Every array position adds a bean, so the list length equals the array
                    // length.
                    list.add(bean);
                }
            }
        }
    }
}
