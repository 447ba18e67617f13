/*
 * Fills schoolList with one SchoolInfo per object in the content's "list" array, each filled by
 * its parse, in array order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Schools found for an area or a name: the rows of "list" in the reply's data.
 */
public class SearchSchoolResponseJson extends BaseResponseJson {
    public List<SchoolInfo> schoolList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray array = contentJson.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.optJSONObject(i);
                    // Non-object elements are skipped and the loop goes on, so for [a, 5, b] both
                    // a and b are kept.
                    if (jo != null) {
                        SchoolInfo info = new SchoolInfo();
                        info.parse(jo);
                        schoolList.add(info);
                    }
                }
            }
        }
    }
}
