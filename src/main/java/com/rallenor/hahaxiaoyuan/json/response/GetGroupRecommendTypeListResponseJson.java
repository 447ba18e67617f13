/*
 * Builds the list of recommendation types from data.list. Each GetGroupRecommendTypeListBean then
 * parses its own nested recommend_list, so one call fills both levels.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetGroupRecommendTypeListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 机构推荐类型列表
 */
public class GetGroupRecommendTypeListResponseJson extends BaseResponseJson {
    public List<GetGroupRecommendTypeListBean> photoList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    GetGroupRecommendTypeListBean bean = new GetGroupRecommendTypeListBean();
                    // A non-object entry gives null, which the bean's parse ignores, so a type
                    // with null fields and an empty recommend_list is still added.
                    bean.parse(dataJA.optJSONObject(i));
                    photoList.add(bean);
                }
            }
        }
    }
}
