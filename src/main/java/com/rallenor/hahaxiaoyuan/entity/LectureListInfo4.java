/*
 * Parses a paged response whose rows are groups, each with its own list of lectures, plus a
 * background image list. parseCustom reads page and totalpage from the inherited contentJson. It
 * builds a RowsBean per "rows" entry and a ContestsBaner per "background" entry. Each RowsBean in
 * turn builds a LecturesBean per entry of its "lectures" array, so data flows down two levels of
 * nested inner classes. Each of these objects is created through its enclosing instance.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LectureListInfo4 extends BaseResponseJson {
    public int page;
    public int totalpage;
    public List<RowsBean> rows = new ArrayList<>();
    public List<ContestsBaner> images_list = new ArrayList<>();//背景图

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
            // Handled after rows; a missing "background" key leaves images_list empty without
            // affecting rows.
            JSONArray background = jsonObject.optJSONArray("background");
            if (background != null) {
                for (int i = 0; i < background.length(); i++) {
                    ContestsBaner backgroundbean = new ContestsBaner();
                    backgroundbean.parase(background.optJSONObject(i));
                    images_list.add(backgroundbean);
                }
            }
        }
    }

    /**
     * Non-static inner class, so each row keeps a reference to the LectureListInfo4 that created
     * it.
     */
    public class RowsBean {
        public int id;
        public int seminar_id;
        public String title;
        /**
         * Per-row list: an absent or non-array "lectures" key leaves it empty for that row only.
         */
        public List<LecturesBean> lectures = new ArrayList<>();

        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                id = jsonObject.optInt("id");
                seminar_id = jsonObject.optInt("seminar_id");
                title = jsonObject.optString("title");
                if ("null".equals(title)) {
                    title = "";
                }
                JSONArray lectures = jsonObject.optJSONArray("lectures");
                if (lectures != null) {
                    for (int i = 0; i < lectures.length(); i++) {
                        LecturesBean lecturesbean = new LecturesBean();
                        // A non-object lecture entry still adds a bean with all ints 0 and title
                        // null.
                        lecturesbean.paseJson(lectures.optJSONObject(i));
                        this.lectures.add(lecturesbean);
                    }
                }
            }
        }

        /**
         * Nested inside RowsBean, so a LecturesBean can only be built from a RowsBean instance, as
         * in the loop above.
         */
        public class LecturesBean {
            public int id;
            public int type;
            public String title;
            public int room_id;
            public int number;
            public int is_free;
            public int is_my;

            public void paseJson(JSONObject jsonObject) {
                if (jsonObject != null) {
                    id = jsonObject.optInt("id");
                    type = jsonObject.optInt("type");
                    title = jsonObject.optString("title");
                    // Only title is checked for the "null" text; the remaining fields are ints
                    // that read 0 when null.
                    if ("null".equals(title)) {
                        title = "";
                    }
                    room_id = jsonObject.optInt("room_id");
                    number = jsonObject.optInt("number");
                    is_free = jsonObject.optInt("is_free");
                    is_my = jsonObject.optInt("is_my");
                }
            }
        }
    }
}
