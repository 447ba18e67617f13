/*
 * Parsed response for one page of course purchase records. parseCustom reads page, totalpage and
 * the rows array from the inherited contentJson and turns each row into a RowsBean. String fields
 * that arrive as JSON null come back from optString as the text "null" and are stored as empty
 * strings.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程购买记录列表
 **/
public class BuyRecordMsgInfo extends BaseResponseJson {

    public int page;
    public int totalpage;
    public List<RowsBean> rows = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        // With no contentJson, page and totalpage stay 0 and rows stays empty; jsonStr itself is
        // not read here.
        if (contentJson != null) {

            JSONObject content = contentJson;
            page = content.optInt("page");
            totalpage = content.optInt("totalpage");

            JSONArray rowsArray = content.optJSONArray("rows");
            if (rowsArray != null) {
                // Every slot adds a RowsBean, even when optJSONObject returns null for a slot that
                // is not an object. That row then keeps its defaults (0 and null), so rows.size()
                // always equals the array length.
                for (int i = 0; i < rowsArray.length(); i++) {
                    RowsBean rowsbean = new RowsBean();
                    rowsbean.paseJson(rowsArray.optJSONObject(i));
                    rows.add(rowsbean);

                }
            }
        }
    }

    /**
     * Non-static inner class, so each row is tied to the BuyRecordMsgInfo that created it.
     */
    public class RowsBean {

        /**
         * id : 3
         * course_id : 13
         * item_id : 4
         * is_open : 0
         * price : null
         * paytime : 1526442174
         * title : 科目二科目三C1C2C相关问题
         * room_id : 92
         * thum : pub
         */

        public int id;
        public int course_id;
        public int item_id;
        public int is_open;
        public String price;
        public String paytime;
        public String title;
        public String thum;
        public int room_id;
        public String name;

        public void paseJson(JSONObject json) {
            if (json != null) {

                id = json.optInt("id");
                course_id = json.optInt("course_id");
                item_id = json.optInt("item_id");
                is_open = json.optInt("is_open");
                price = json.optString("price");
                // optString turns a JSON null into the four-letter string "null", and this maps it
                // back to empty: "price": null gives "".
                if ("null".equals(price)) price = "";
                paytime = json.optString("paytime");
                if ("null".equals(paytime)) paytime = "";
                title = json.optString("title");
                if ("null".equals(title)) title = "";
                thum = json.optString("thum");
                if ("null".equals(thum)) thum = "";
                room_id = json.optInt("room_id");
                name = json.optString("name");
                if ("null".equals(name)) name = "";
            }
        }
    }
}
