/*
 * Parses a paged list of rows, each with ids, title, author portrait and name, a count, images and
 * a news id. Unlike responses that read contentJson, it re-parses the raw content string and takes
 * the "data" object from its top level. DataBean holds the page counters and the rows, and each
 * RowsBean maps one row. JSON syntax errors are printed and swallowed.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationResponseJson extends BaseResponseJson {
    /**
     * Stays null when the content is not valid JSON, because the exception is thrown before this
     * field is assigned.
     */
    public DataBean data;

    /**
     * An inner, non-static class, so each DataBean belongs to the response instance that created
     * it.
     */
    public class DataBean {
        /**
         * rows : [{"id":"","user_id":"","title":"","count":"1","portrait":"",
         * "realname":"","imageslist":[""],"createtime":"1467364476"}]
         * page : 1
         * totalpage : 1
         */
        public List<RowsBean> rows = new ArrayList<>();
        public int page;
        public int totalpage;

        /**
         * A null object leaves page and totalpage at 0 and rows empty. Nothing is cleared first,
         * so a second call appends to rows.
         */
        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                page = jsonObject.optInt("page");
                totalpage = jsonObject.optInt("totalpage");
                JSONArray rowsJA = jsonObject.optJSONArray("rows");
                if (rowsJA != null) {
                    for (int i = 0; i < rowsJA.length(); i++) {
                        RowsBean rowsbean = new RowsBean();
                        // Each index adds a RowsBean. A non-object entry is passed as null, giving
                        // a bean whose strings are null and whose image list is empty.
                        rowsbean.paseJson(rowsJA.optJSONObject(i));
                        rows.add(rowsbean);
                    }

                }
            }
        }

        public class RowsBean {


            /**
             * id
             * user_id
             * title
             * count : 1
             * portrait
             * realname
             * imageslist
             * createtime : 1467364476
             * news_id
             */

            public String id;
            public String user_id;
            public String title;
            public int count;
            public String portrait;
            public String realname;
            public List<String> imageslist = new ArrayList<>();
            public String createtime;
            public String news_id;

            public void paseJson(JSONObject jsonObject) {
                if (jsonObject != null) {
                    id = jsonObject.optString("id");
                    // Text equal to "null" is turned into an empty string. The same guard is
                    // repeated for each string field except news_id.
                    if ("null".equals(id)) {
                        id = "";
                    }
                    user_id = jsonObject.optString("user_id");
                    if ("null".equals(user_id)) {
                        user_id = "";
                    }
                    title = jsonObject.optString("title");
                    if ("null".equals(title)) {
                        title = "";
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
                    // 0 when "count" is missing or not numeric; a quoted number such as "1"
                    // converts.
                    count = jsonObject.optInt("count");

                    news_id = jsonObject.optString("news_id");
                    // Images are read from the "images" key. imageslist stays empty when that
                    // array is absent.
                    JSONArray imagesJA = jsonObject.optJSONArray("images");
                    if (imagesJA != null) {
                        for (int i = 0; i < imagesJA.length(); i++) {
                            // optString converts each entry to text, so the list length always
                            // equals the array length.
                            imageslist.add(imagesJA.optString(i));
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void parseCustom(String content) {
        // Any JSONException from malformed content is printed and swallowed, and data keeps its
        // earlier value.
        try {
            JSONObject json = new JSONObject(content);
            data = new DataBean();
            // When "data" is absent, optJSONObject gives null, which paseJson tolerates, leaving
            // an empty DataBean.
            data.paseJson(json.optJSONObject("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
