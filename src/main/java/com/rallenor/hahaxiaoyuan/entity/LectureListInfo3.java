/*
 * Parses a paged list response that also carries a background image list. parseCustom reads page
 * and totalpage from the inherited contentJson and appends one RowsBean per entry of "rows". It
 * then appends one ContestsBaner per entry of the "background" array to images_list. The two
 * arrays are read independently, so either may be missing while the other is still filled.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LectureListInfo3 extends BaseResponseJson {
    public int page;
    public int totalpage;
    public List<RowsBean> rows = new ArrayList<>();
    /**
     * Filled from the JSON key "background", not from a key named images_list.
     */
    public List<ContestsBaner> images_list = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONObject jsonObject = contentJson;
            page = jsonObject.optInt("page");
            totalpage = jsonObject.optInt("totalpage");
            JSONArray rows = jsonObject.optJSONArray("rows");
            if (rows != null) {
                for (int i = 0; i < rows.length(); i++) {
                    RowsBean rowsbean = new RowsBean();
                    rowsbean.paseJson(rows.optJSONObject(i));
                    this.rows.add(rowsbean);
                }
            }
            // Same null guard as for rows: a missing or non-array "background" leaves images_list
            // as it was.
            JSONArray images_list = jsonObject.optJSONArray("background");
            if (images_list != null) {
                for (int i = 0; i < images_list.length(); i++) {
                    ContestsBaner contestsBaner = new ContestsBaner();
                    // Each entry is handed to ContestsBaner.parase as given, which is null for a
                    // non-object entry.
                    contestsBaner.parase(images_list.optJSONObject(i));
                    this.images_list.add(contestsBaner);
                }
            }
        }
    }

    public class RowsBean {
        public int id;
        public int type;
        public int room_id;
        public String title;
        public String thum;
        public String price;
        /**
         * Unlike the int number in LectureListInfo, this is a string: a value of 30 arrives as
         * "30", and a JSON null becomes "" below.
         */
        public String number;
        public String name;
        public int is_qua;
        public int is_free;//1免费，2付费
        public int is_my;

        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                id = jsonObject.optInt("id");
                type = jsonObject.optInt("type");
                room_id = jsonObject.optInt("room_id");
                // Each text field gets the same mapping: the literal "null" that optString returns
                // for a JSON null becomes "".
                title = jsonObject.optString("title");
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
                number = jsonObject.optString("number");
                if ("null".equals(number)) {
                    number = "";
                }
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
