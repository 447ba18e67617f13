/*
 * Turns data.list into CountBean objects, each filling itself through parse. The list stays empty
 * when data is missing, is not an object, or has no list array.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.CountBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCountListResponseJson extends BaseResponseJson {
    public List<CountBean> list = new ArrayList<CountBean>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson == null) {
            return;
        }
        JSONArray jsonArray = contentJson.optJSONArray("list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Returns at the first non-object entry. With [{a}, "x", {b}], only a is kept.
                if (jsonObject == null) {
                    return;
                }
                CountBean info = new CountBean();
                info.parse(jsonObject);
                list.add(info);
            }
        }
    }
}
