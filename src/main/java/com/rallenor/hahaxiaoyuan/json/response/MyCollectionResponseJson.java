/*
 * Reads one page of MyCollection rows: page, totalpage and one entry per object in the content's
 * "list" array, filled by MyCollection.parase, in order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.MyCollection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCollectionResponseJson extends BaseResponseJson {
    public int page;
    public int totalpage;
    public List<MyCollection> collectionList = new ArrayList<MyCollection>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson == null) {
            return;
        }
        // Both are 0 when the key is missing or not a number, and they are set before any row is
        // read.
        page = contentJson.optInt("page", 0);
        totalpage = contentJson.optInt("totalpage", 0);
        JSONArray jsonArray = contentJson.optJSONArray("list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null) {
                    // Returns at the first non-object element: for [a, 5, b] only a is kept, with
                    // page and totalpage already set.
                    return;
                }
                MyCollection info = new MyCollection();
                info.parase(jsonObject);
                collectionList.add(info);
            }
        }
    }
}
