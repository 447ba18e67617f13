/*
 * Parses a square recommendation response into nested beans: parseCustom reads the raw string and
 * hands its "data" object to DataBean, which hands "news_list" to NewsListBean, which builds one
 * RowsBean per element of "rows". Each level returns early when its object is missing, so callers
 * must expect null at data, at news_list, or in the fields of a row. The beans are inner classes,
 * so each one is created from its enclosing instance.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareRmdResoponseJson extends BaseResponseJson {
    public DataBean data;

    @Override
    protected void parseCustom(String jsonStr) {
        // contentJson only acts as a gate here, because the fields are read from jsonStr itself;
        // when contentJson is null, data stays null.
        if (contentJson == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // data is assigned before paseJson runs, so a response without a "data" object still
            // yields a DataBean whose news_list is null.
            data = new DataBean();
            data.paseJson(jsonObject.optJSONObject("data"));
        }catch(JSONException e) {
            e.printStackTrace();
        }
    }

    public class DataBean {

        public NewsListBean news_list;

        public void paseJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            news_list = new NewsListBean();
            news_list.paseJson(jsonObject.optJSONObject("news_list"));
        }

        public class NewsListBean {
            public int page;
            public int totalpage;
            public List<RowsBean> rows = new ArrayList<RowsBean>();

            public void paseJson(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }

                page = jsonObject.optInt("page");
                totalpage = jsonObject.optInt("totalpage");
                JSONArray rows = jsonObject.optJSONArray("rows");
                // A missing "rows" array leaves rows as an empty list, not null.
                if (rows != null) {
                    for (int i = 0; i < rows.length(); ++i) {
                        RowsBean rowsbean = new RowsBean();
                        // Every element is added, even one that is not an object; paseJson then
                        // returns at once and that row keeps null strings, a zero count and no
                        // images.
                        rowsbean.paseJson(rows.optJSONObject(i));
                        this.rows.add(rowsbean);
                    }
                }
            }

            public class RowsBean {
                public String id;
                public String title;
                public String user_id;
                public String createtime;
                public String portrait;
                public String realname;
                public int count;
                public List<String> images = new ArrayList<String>();

                public void paseJson (JSONObject jsonObject) {
                    if (jsonObject == null) {
                        return;
                    }

                    id = jsonObject.optString("id");
                    // optString gives the text "null" for a JSON null, so that text is cleared to
                    // an empty string; a missing key already gives an empty string.
                    if ("null".equals(id)) {
                        id = "";
                    }
                    title = jsonObject.optString("title");
                    if ("null".equals(title)) {
                        title = "";
                    }
                    user_id = jsonObject.optString("user_id");
                    if ("null".equals(user_id)) {
                        user_id = "";
                    }
                    createtime = jsonObject.optString("createtime");
                    if ("null".equals(createtime)) {
                        createtime = "";
                    }
                    portrait = jsonObject.optString("portrait");
                    if ("null".equals(portrait)) {
                        portrait = "";
                    }
                    realname = jsonObject.optString("realname");
                    if ("null".equals(realname)) {
                        realname = "";
                    }
                    // A missing or non-numeric count becomes 0.
                    count = jsonObject.optInt("count");
                    JSONArray images = jsonObject.optJSONArray("images");
                    if (images != null) {
                        for(int i = 0; i < images.length(); ++i) {
                            this.images.add(images.optString(i));
                        }
                    }
                }
            }
        }
    }
}
