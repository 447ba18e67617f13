/*
 * Turns the content's "list" array into GetMarketingWorksBean rows in photoList, in array order,
 * each filled by the bean's parse; a missing content object or "list" array leaves photoList
 * empty.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetMarketingWorksBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:大赛作品库列表
 */
public class GetMarketingWorksResponseJson extends BaseResponseJson {
    public List<GetMarketingWorksBean> photoList = new ArrayList<>();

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
                    GetMarketingWorksBean bean = new GetMarketingWorksBean();
                    bean.parse(jsonObject);
                    photoList.add(bean);
                }
            }
        }
    }
}
