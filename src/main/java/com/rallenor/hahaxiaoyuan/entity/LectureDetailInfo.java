/*
 * Parses a lecture detail response. parseCustom reads the inherited contentJson and builds the
 * paged lecture list, the banner images and the seminar list. Each nested bean fills itself
 * through its own paseJson, or parase for ContestsBaner, and text fields turn the literal "null"
 * into an empty string. The nested classes are inner, not static, so creating one needs an
 * enclosing instance.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LectureDetailInfo extends BaseResponseJson {
    public LectureListBean lecture_list;
    public List<ContestsBaner> images_list = new ArrayList<>();
    public List<SeminarListBean> seminar_list = new ArrayList<>();

    @Override
    protected void parseCustom(String json) {
        JSONObject contentJson = this.contentJson;
        if (contentJson != null) {
            JSONObject jsonObject = contentJson;
            // Created whenever content exists, even without a "lecture_list" key. In that case
            // page and totalpage stay 0 and rows stays empty.
            lecture_list = new LectureListBean();
            lecture_list.paseJson(jsonObject.optJSONObject("lecture_list"));
            JSONArray array_images_list = jsonObject.optJSONArray("images_list");
            if (array_images_list != null) {
                // The lists are only appended to, so parsing the same instance twice repeats every
                // entry.
                for (int i = 0; i < array_images_list.length(); i++) {
                    ContestsBaner contestsBaner = new ContestsBaner();
                    // optJSONObject gives null for an entry that is not an object, and that null
                    // is passed on; the resulting banner is still added.
                    contestsBaner.parase(array_images_list.optJSONObject(i));
                    images_list.add(contestsBaner);
                }
            }
            JSONArray array_seminar_list = jsonObject.optJSONArray("seminar_list");
            if (array_seminar_list != null) {
                for (int i = 0; i < array_seminar_list.length(); i++) {
                    SeminarListBean seminarListBean = new SeminarListBean();
                    seminarListBean.paseJson(array_seminar_list.optJSONObject(i));
                    seminar_list.add(seminarListBean);
                }
            }
        }
    }

    public class LectureListBean {
        public int page;
        public int totalpage;
        public List<RowsBean> rows = new ArrayList<>();

        public class RowsBean {
            public int id;
            public int room_id;
            public int type;
            public String title;
            public String thum;
            public String price;
            public int number;
            public String name;
            public int is_qua;
            public int is_free;
            public int is_my;

            public void paseJson(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // optInt yields 0 for missing or non-numeric values, so a 0 here can mean
                    // either an absent value or a real zero.
                    id = jsonObject.optInt("id");
                    room_id = jsonObject.optInt("room_id");
                    type = jsonObject.optInt("type");
                    title = jsonObject.optString("title");
                    // optString returns the text "null" when the JSON value is null. It is
                    // replaced by "" here and in the checks below so display text stays empty.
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

        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                page = jsonObject.optInt("page");
                totalpage = jsonObject.optInt("totalpage");
                JSONArray array_rows = jsonObject.optJSONArray("rows");
                if (array_rows != null) {
                    for (int i = 0; i < array_rows.length(); i++) {
                        RowsBean rowsBean = new RowsBean();
                        // A non-object row passes null, which leaves the RowsBean with defaults (0
                        // for ints, null for strings), and it is still added to rows.
                        rowsBean.paseJson(array_rows.optJSONObject(i));
                        rows.add(rowsBean);
                    }
                }
            }
        }

    }


    public class SeminarListBean {
        public int id;
        public String title;
        public String icon;
        public int type;

        /**
         * Follows the same rules as RowsBean. Null input leaves id and type at 0 and the strings
         * null, and a JSON null title or icon becomes "".
         */
        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                id = jsonObject.optInt("id");
                title = jsonObject.optString("title");
                if ("null".equals(title)) {
                    title = "";
                }
                icon = jsonObject.optString("icon");
                if ("null".equals(icon)) {
                    icon = "";
                }
                type = jsonObject.optInt("type");
            }
        }
    }

}
