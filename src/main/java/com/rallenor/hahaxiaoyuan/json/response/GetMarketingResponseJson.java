/*
 * Turns the content's "list" array into GetMarketingNewBean rows in photoList, in array order,
 * each filled by the bean's parse; a missing content object or "list" array leaves photoList
 * empty.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetMarketingNewBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:大赛资讯列表
 */
public class GetMarketingResponseJson extends BaseResponseJson {
    public List<GetMarketingNewBean> photoList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.optJSONObject(i);
                    // Ends the loop at the first non-object element, so for [a, 5, b] only a is
                    // kept.
                    if (jsonObject == null) {
                        break;
                    }
                    GetMarketingNewBean bean = new GetMarketingNewBean();
                    bean.parse(jsonObject);
                    photoList.add(bean);
                }
            }
        }
    }
}
