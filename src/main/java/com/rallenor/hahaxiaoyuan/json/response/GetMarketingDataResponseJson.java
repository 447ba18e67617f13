/*
 * Fills photoList with one GetMarketingDataBean per object in the content's "list" array, each
 * filled by the bean's own parse and kept in array order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetMarketingDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMarketingDataResponseJson extends BaseResponseJson {
    public List<GetMarketingDataBean> photoList = new ArrayList<GetMarketingDataBean>();

    @Override
    protected void parseCustom(String jsonStr) {
        // With no content object nothing is read and photoList stays empty.
        if (contentJson == null) {
            return;
        }
        JSONArray jsonArray = contentJson.optJSONArray("list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Returns at the first element that is not an object, so for [a, 5, b] only a is
                // added.
                if (jsonObject == null) {
                    return;
                }
                GetMarketingDataBean info = new GetMarketingDataBean();
                info.parse(jsonObject);
                photoList.add(info);
            }
        }
    }
}
