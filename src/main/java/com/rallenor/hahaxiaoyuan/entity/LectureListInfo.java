/*
 * Turns one page of a paged list response into objects. parseCustom overrides the base response
 * parser and reads page and totalpage from the inherited contentJson. It then builds one RowsBean
 * per entry of the "rows" array and appends each to the rows list. Each RowsBean copies its fields
 * out of its own JSON object and turns a "null" text into an empty string for its four text
 * fields.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LectureListInfo extends BaseResponseJson {
    public int page;
    public int totalpage;
    /**
     * Initialised here and only appended to, so a second parseCustom call on the same instance
     * adds the rows again after the first ones.
     */
    public List<RowsBean> rows = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        // When the base class has no content object, page and totalpage stay 0 and rows stays
        // empty.
        if (contentJson != null) {
            JSONObject jsonObject = contentJson;
            page = jsonObject.optInt("page");
            totalpage = jsonObject.optInt("totalpage");
            JSONArray rows = jsonObject.optJSONArray("rows");
            // optJSONArray gives null for a missing key or a non-array value, so this check skips
            // the loop instead of failing.
            if (rows != null) {
                for (int i = 0; i < rows.length(); i++) {
                    RowsBean rowsbean = new RowsBean();
                    // optJSONObject gives null for an entry that is not an object; paseJson then
                    // sets nothing, yet the bean is still added with id 0 and null strings.
                    rowsbean.paseJson(rows.optJSONObject(i));
                    this.rows.add(rowsbean);
                }
            }

        }
    }

    /**
     * Non-static inner class, so each instance needs an enclosing LectureListInfo, as created in
     * parseCustom.
     */
    public class RowsBean {
        public int id;
        public int type;
        public int room_id;
        public String title;
        public String thum;
        public String price;
        public int number;
        public String name;
        public int is_qua;
        public int is_free;//1免费，2付费
        public int is_my;

        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                id = jsonObject.optInt("id");
                type = jsonObject.optInt("type");
                room_id = jsonObject.optInt("room_id");
                title = jsonObject.optString("title");
                // On Android, optString turns a JSON null into the text "null"; comparing against
                // that literal stores "" instead, so a null title arrives as empty.
                if ("null".equals(title)) {
                    title = "";
                }
                thum = jsonObject.optString("thum");
                if ("null".equals(thum)) {
                    thum = "";
                }
                price = jsonObject.optString("price");
                if ("null".equals(price)) {
                    price = "";
                }
                // optInt also reads numeric strings, e.g. "12" gives 12, and gives 0 for a missing
                // or non-numeric value.
                number = jsonObject.optInt("number");
                name = jsonObject.optString("name");
                if ("null".equals(name)) {
                    name = "";
                }
                is_qua = jsonObject.optInt("is_qua");
                is_free = jsonObject.optInt("is_free");
                is_my = jsonObject.optInt("is_my");
            }
        }
    }
}
