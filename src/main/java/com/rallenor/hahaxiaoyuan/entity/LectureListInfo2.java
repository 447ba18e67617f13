/*
 * Parses a paged list response into page, totalpage and a list of rows. parseCustom reads page and
 * totalpage from the inherited contentJson and appends one RowsBean per object in the "rows"
 * array. Each RowsBean reads ids and counts as ints and six text fields as strings. It replaces
 * the "null" text that optString yields for a JSON null with an empty string, so callers get ""
 * rather than "null".
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LectureListInfo2 extends BaseResponseJson {
    public int page;
    public int totalpage;
    /**
     * Only grows: rows parsed by an earlier parseCustom call stay, and new ones follow them.
     */
    public List<RowsBean> rows = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONObject jsonObject = contentJson;
            page = jsonObject.optInt("page");
            totalpage = jsonObject.optInt("totalpage");
            JSONArray rows = jsonObject.optJSONArray("rows");
            // A missing or non-array "rows" leaves the list empty while page and totalpage are
            // still set.
            if (rows != null) {
                for (int i = 0; i < rows.length(); i++) {
                    RowsBean rowsbean = new RowsBean();
                    // A non-object entry yields a bean with ints at 0 and strings null, and it is
                    // added all the same.
                    rowsbean.paseJson(rows.optJSONObject(i));
                    this.rows.add(rowsbean);
                }
            }

        }
    }

    public class RowsBean {
        public int id;
        public int is_qua;
        public String title;
        public String desc;
        public String picture_ground;
        public String realname;
        /**
         * Kept as a string here though id and count_follow are ints; a numeric JSON value such as
         * 42 comes back as "42".
         */
        public String user_id;
        public String portrait;
        public int count_follow;
        public int is_follow;
        public int is_my;

        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                id = jsonObject.optInt("id");
                is_qua = jsonObject.optInt("is_qua");
                title = jsonObject.optString("title");
                if ("null".equals(title)) {
                    title = "";
                }
                desc = jsonObject.optString("desc");
                if ("null".equals(desc)) {
                    desc = "";
                }
                picture_ground = jsonObject.optString("picture_ground");
                if ("null".equals(picture_ground)) {
                    picture_ground = "";
                }
                realname = jsonObject.optString("realname");
                if ("null".equals(realname)) {
                    realname = "";
                }
                user_id = jsonObject.optString("user_id");
                if ("null".equals(user_id)) {
                    user_id = "";
                }
                portrait = jsonObject.optString("portrait");
                if ("null".equals(portrait)) {
                    portrait = "";
                }
                // optInt returns 0 for a missing or non-numeric value, so a count of 0 cannot be
                // told apart from an absent one.
                count_follow = jsonObject.optInt("count_follow");
                is_follow = jsonObject.optInt("is_follow");
                is_my = jsonObject.optInt("is_my");
            }
        }
    }
}
