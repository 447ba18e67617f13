/*
 * Builds one post with its comments from the inherited contentJson. parseCustom creates DataBean,
 * which reads the author and post strings, collects "images" as strings and turns each
 * "discussList" element into a DiscussListBean. Both nested classes are inner classes, so their
 * instances belong to an enclosing entity. Every string field maps optString's text "null" to "",
 * and missing keys give "".
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoNewMeDelEntity extends BaseResponseJson {

    /**
     * Stays null when contentJson is null.
     */
    public DataBean data;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            data = new DataBean();
            data.paseJson(contentJson);
        }
    }

    public class DataBean {

        public String id;
        public String user_id;
        public String group_id;
        public String desc;
        public String createtime;
        public String portrait;
        public String realname;
        /**
         * Both lists start empty and paseJson appends to them, so a second call on the same bean
         * adds duplicates.
         */
        public List<String> images = new ArrayList<>();
        public List<DiscussListBean> discussList = new ArrayList<>();

        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                // Here user_id and group_id are read as strings, unlike the int fields of
                // OrganizationalEntity's RowsBean.
                id = jsonObject.optString("id");
                if ("null".equals(id)) {
                    id = "";
                }
                desc = jsonObject.optString("desc");
                if ("null".equals(desc)) {
                    desc = "";
                }
                user_id = jsonObject.optString("user_id");
                if ("null".equals(user_id)) {
                    user_id = "";
                }
                group_id = jsonObject.optString("group_id");
                if ("null".equals(group_id)) {
                    group_id = "";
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
                // The local arrays shadow the list fields, hence this.images and this.discussList
                // below.
                JSONArray images = jsonObject.optJSONArray("images");
                if (images != null) {
                    for (int i = 0; i < images.length(); i++) {
                        this.images.add(images.optString(i));
                    }
                }
                JSONArray discussList = jsonObject.optJSONArray("discussList");
                if (discussList != null) {
                    for (int i = 0; i < discussList.length(); i++) {
                        DiscussListBean discusslistbean = new DiscussListBean();
                        // A non-object element yields a DiscussListBean with all fields null,
                        // which is still added so the list length matches the array.
                        discusslistbean.paseJson(discussList.optJSONObject(i));
                        this.discussList.add(discusslistbean);
                    }
                }
            }

        }
    }

    /**
     * Reads the same keys as OrganizationalEntity.DiscussListBean except updatetime and is_read.
     * It is an inner class, so it needs an enclosing PhotoNewMeDelEntity.
     */
    public class DiscussListBean {

        public String createtime;
        public String user_name;
        public String other_name;
        public String content;
        public String group_id;
        public String other_id;
        public String id;
        public String photo_id;
        public String user_id;


        /**
         * A null jsonObject leaves all fields null.
         */
        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                id = jsonObject.optString("id");
                if ("null".equals(id)) {
                    id = "";
                }
                photo_id = jsonObject.optString("photo_id");
                if ("null".equals(photo_id)) {
                    photo_id = "";
                }
                content = jsonObject.optString("content");
                if ("null".equals(content)) {
                    content = "";
                }
                other_id = jsonObject.optString("other_id");
                if ("null".equals(other_id)) {
                    other_id = "";
                }
                user_id = jsonObject.optString("user_id");
                if ("null".equals(user_id)) {
                    user_id = "";
                }
                group_id = jsonObject.optString("group_id");
                if ("null".equals(group_id)) {
                    group_id = "";
                }
                createtime = jsonObject.optString("createtime");
                if ("null".equals(createtime)) {
                    createtime = "";
                }
                user_name = jsonObject.optString("user_name");
                if ("null".equals(user_name)) {
                    user_name = "";
                }
                other_name = jsonObject.optString("other_name");
                if ("null".equals(other_name)) {
                    other_name = "";
                }
            }

        }
    }
}
