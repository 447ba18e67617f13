/*
 * Turns a response body into a tree of beans. parseCustom hands the inherited contentJson to
 * DataBean, which builds a PhotoListBean from its "photoList" object and reads "dynamic_nums".
 * PhotoListBean reads the paging numbers and turns each "rows" element into a RowsBean. Each
 * RowsBean fills its own lists of image strings, LikeListBean and DiscussListBean entries. Every
 * level skips a null JSONObject and leaves its fields at Java defaults. Most string fields map the
 * text "null", which Android's org.json optString returns for a JSON null, to "". Missing keys
 * give "" from optString and 0 from optInt.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganizationalEntity extends BaseResponseJson {

    /**
     * Stays null when contentJson is null, so callers check it before reading.
     */
    public DataBean data;

    @Override
    protected void parseCustom(String jsonStr) {
        // contentJson comes from BaseResponseJson; the jsonStr argument itself is not read here.
        if (contentJson != null) {
            data = new DataBean();
            data.paseJson(contentJson);
        }
    }

    /**
     * Inner class, so each instance is tied to an enclosing OrganizationalEntity.
     */
    public class DataBean {

        public PhotoListBean photoList;
        public int dynamic_nums;

        /**
         * photoList is built even when the "photoList" key is missing; the nested paseJson then
         * gets null and leaves page and totalpage at 0 and rows empty.
         */
        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                photoList = new PhotoListBean();
                photoList.paseJson(jsonObject.optJSONObject("photoList"));
                dynamic_nums = jsonObject.optInt("dynamic_nums");
            }
        }

        public class PhotoListBean {

            public int page;
            public int totalpage;
            /**
             * Starts empty and paseJson only appends, so calling paseJson twice on one bean keeps
             * the first batch and adds a second.
             */
            public List<RowsBean> rows = new ArrayList<>();

            public void paseJson(JSONObject jsonObject) {
                if (jsonObject != null) {
                    page = jsonObject.optInt("page");
                    totalpage = jsonObject.optInt("totalpage");

                    // The local array shadows the rows field, which is why the field is reached as
                    // this.rows below.
                    JSONArray rows = jsonObject.optJSONArray("rows");
                    if (rows != null) {
                        for (int i = 0; i < rows.length(); i++) {
                            RowsBean rowsbean = new RowsBean();
                            // A non-object element makes optJSONObject return null; the RowsBean
                            // is still added with its fields unset, so the list gains exactly one
                            // entry per array element.
                            rowsbean.paseJson(rows.optJSONObject(i));
                            this.rows.add(rowsbean);
                        }
                    }
                }
            }

            /**
             * One entry of the list: ids, author and location text, counters and integer flags,
             * plus nested images, likes and discussions.
             */
            public class RowsBean {

                public String id;
                public String school_id;
                /**
                 * user_id and group_id are ints here, while DiscussListBean keeps the same keys as
                 * strings.
                 */
                public int user_id;
                public int group_id;
                public String column;
                public String column_id;
                public String desc;
                public int type;
                public String createtime;
                public String portrait;
                public String realname;
                public String address_lat;
                public String address_lon;
                public String address;
                public String photo;
                public String url;
                /**
                 * Filled from the "share_title" key, not "title".
                 */
                public String title;

                public int count;
                /**
                 * The is_* values are whatever integers the server sends; a missing or non-numeric
                 * key gives 0.
                 */
                public int is_like;
                public int is_my;
                public int is_friends;
                public int is_collection;

                public List<String> images = new ArrayList<>();
                public List<LikeListBean> likeList = new ArrayList<>();
                public List<DiscussListBean> discussList = new ArrayList<>();

                public void paseJson(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        id = jsonObject.optString("id");
                        // A JSON null comes back from optString as the text "null", and this maps
                        // it to "". For example, {"id":null} leaves id as "", while {"id":7} gives
                        // "7".
                        if ("null".equals(id)) {
                            id = "";
                        }

                        school_id = jsonObject.optString("school_id");
                        if ("null".equals(school_id)) {
                            school_id = "";
                        }
                        // The explicit fallback 0 matches optInt's own default, so a missing or
                        // non-numeric type also ends at 0.
                        type = jsonObject.optInt("type", 0);

                        user_id = jsonObject.optInt("user_id");
                        column = jsonObject.optString("column");
                        if ("null".equals(column)) {
                            column = "";
                        }
                        column_id = jsonObject.optString("column_id");
                        if ("null".equals(column_id)) {
                            column_id = "";
                        }
                        group_id = jsonObject.optInt("group_id");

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
                        address_lon = jsonObject.optString("address_lon");
                        if ("null".equals(address_lon)) {
                            address_lon = "";
                        }

                        address_lat = jsonObject.optString("address_lat");
                        if ("null".equals(address_lat)) {
                            address_lat = "";
                        }


                        desc = jsonObject.optString("desc");
                        if ("null".equals(desc)) {
                            desc = "";
                        }
                        address = jsonObject.optString("address");
                        if ("null".equals(address)) {
                            address = "";
                        }

                        count = jsonObject.optInt("count");
                        is_like = jsonObject.optInt("is_like");
                        is_my = jsonObject.optInt("is_my");
                        is_friends = jsonObject.optInt("is_friends");
                        is_collection = jsonObject.optInt("is_collection");
                        title = jsonObject.optString("share_title");
                        // Unlike the fields above, photo, url and title keep whatever optString
                        // returns, including the text "null".
                        photo = jsonObject.optString("photo");
                        url = jsonObject.optString("url");
                        JSONArray image = jsonObject.optJSONArray("images");
                        if (image != null) {
                            for (int i = 0; i < image.length(); i++) {
                                // Non-string elements are stored in their string form, so a number
                                // 5 becomes "5".
                                images.add(image.optString(i));
                            }
                        }

                        JSONArray like = jsonObject.optJSONArray("likeList");
                        if (like != null) {
                            for (int i = 0; i < like.length(); i++) {
                                LikeListBean likeListBean = new LikeListBean();
                                // As with rows, a non-object element still adds a LikeListBean,
                                // here with user_id and is_friends at 0 and realname null.
                                likeListBean.paseJson(like.optJSONObject(i));
                                likeList.add(likeListBean);
                            }
                        }

                        JSONArray discuss = jsonObject.optJSONArray("discussList");
                        if (discuss != null) {
                            for (int i = 0; i < discuss.length(); i++) {
                                DiscussListBean discussListBean = new DiscussListBean();
                                // A non-object element still adds a DiscussListBean whose fields
                                // all stay null.
                                discussListBean.paseJson(discuss.optJSONObject(i));
                                discussList.add(discussListBean);
                            }
                        }

                    }

                }

            }
        }
    }
    /**
     * Static nested class, so it can be created without an outer instance. Every field is kept as
     * a string, the ids included.
     */
    public static class DiscussListBean{

        public String createtime;
        public String user_name;
        public String other_name;
        public String content;
        public String group_id;
        public String other_id;
        public String updatetime;
        public String is_read;
        public String id;
        public String photo_id;
        public String user_id;


        /**
         * Each key goes through the same mapping of "null" to ""; a missing key yields "", and a
         * null jsonObject leaves all fields null.
         */
        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                updatetime = jsonObject.optString("updatetime");
                if ("null".equals(updatetime)) {
                    updatetime = "";
                }

                user_name = jsonObject.optString("user_name");
                if ("null".equals(user_name)) {
                    user_name = "";
                }
                other_name = jsonObject.optString("other_name");
                if ("null".equals(other_name)) {
                    other_name = "";
                }
                createtime = jsonObject.optString("createtime");
                if ("null".equals(createtime)) {
                    createtime = "";
                }
                is_read = jsonObject.optString("is_read");
                if ("null".equals(is_read)) {
                    is_read = "";
                }
                content = jsonObject.optString("content");
                if ("null".equals(content)) {
                    content = "";
                }
                group_id = jsonObject.optString("group_id");
                if ("null".equals(group_id)) {
                    group_id = "";
                }
                other_id = jsonObject.optString("other_id");
                if ("null".equals(other_id)) {
                    other_id = "";
                }
                id = jsonObject.optString("id");
                if ("null".equals(id)) {
                    id = "";
                }
                photo_id = jsonObject.optString("photo_id");
                if ("null".equals(photo_id)) {
                    photo_id = "";
                }
                user_id = jsonObject.optString("user_id");
                if ("null".equals(user_id)) {
                    user_id = "";
                }
            }

        }
    }

    /**
     * Static nested class for one liker: user_id and is_friends are ints, and realname is mapped
     * from "null" to "".
     */
    public static class LikeListBean {

        public int is_friends;
        public int user_id;
        public String realname;

        /**
         * A null jsonObject leaves both ints at 0 and realname null.
         */
        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                is_friends = jsonObject.optInt("is_friends");
                user_id = jsonObject.optInt("user_id");
                realname = jsonObject.optString("realname");
                if ("null".equals(realname)) {
                    realname = "";
                }

            }

        }
    }
}
