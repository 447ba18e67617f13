/*
 * Reads a type name and the organisations recommended under it from data. Each list entry becomes
 * a GetGroupRecommendListBean that parses itself.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetGroupRecommendListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 某一类型下推荐的机构账号
 */
public class GetGroupRecommendListResponseJson extends BaseResponseJson {
    public String type_name;
    public List<GetGroupRecommendListBean> photoList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            // An empty string when the key is absent.
            type_name = contentJson.optString("type_name");
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    GetGroupRecommendListBean bean = new GetGroupRecommendListBean();
                    // Every array position yields a bean, even a non-object one, which passes null
                    // to parse.
                    bean.parse(dataJA.optJSONObject(i));
                    photoList.add(bean);
                }
            }
        }
    }
}
