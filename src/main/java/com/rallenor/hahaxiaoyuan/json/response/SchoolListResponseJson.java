/*
 * Fills photoList with one SchoolBean per object in the content's "list" array, each filled by
 * SchoolBean.parse, in array order; with no content or array it stays empty.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.SchoolBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolListResponseJson extends BaseResponseJson {
    public List<SchoolBean> photoList = new ArrayList<SchoolBean>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson == null) {
            return;
        }
        JSONArray jsonArray = contentJson.optJSONArray("list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Returns at the first non-object element, so for [a, 5, b] only a is added.
                if (jsonObject == null) {
                    return;
                }
                SchoolBean info = new SchoolBean();
                info.parse(jsonObject);
                photoList.add(info);
            }
        }
    }
}
