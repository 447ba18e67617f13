/*
 * Reads one recommendation category and the groups under it. parseJson fills id and title, then
 * turns each object in group_info into a SchoolRecommenChild and appends it to childList.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.galsatra.framelib.utlis.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolRecommenParent {

    public int id;
    public String title;

    public List<SchoolRecommenChild> childList;

    {
        // Created up front so that childList is empty, not null, when group_info is missing.
        childList = new ArrayList<>();
    }

    public void parseJson(JSONObject jo) {
        if (jo == null)
            return;
        this.id = jo.optInt("id");
        this.title = TextUtil.toString(jo.optString("title"));

        JSONArray groupInfoJA = jo.optJSONArray("group_info");
        if (groupInfoJA != null) {
            for (int i = 0; i < groupInfoJA.length(); i++) {
                JSONObject groupInfoJO = groupInfoJA.optJSONObject(i);
                // A non-object entry stops parsing, and the children already added are kept.
                if (groupInfoJO == null)
                    return;
                SchoolRecommenChild p = new SchoolRecommenChild();
                p.parseJson(groupInfoJO);
                childList.add(p);
            }
        }
    }
}
