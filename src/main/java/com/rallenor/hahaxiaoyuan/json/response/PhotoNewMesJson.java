/*
 * Parses a list of new-message entries from the inherited contentJson. DataBean walks the
 * "new_lists" array and hands each element to a NewListsBean. Each NewListsBean reads the ids,
 * author, content and time as strings, with "null" turned into "", and group_id as an int.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoNewMesJson extends BaseResponseJson {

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

        /**
         * Empty when "new_lists" is missing or is not an array; otherwise it holds one entry per
         * array element.
         */
        public List<NewListsBean> new_lists = new ArrayList<>();

        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONArray new_lists = jsonObject.optJSONArray("new_lists");
                if (new_lists != null) {
                    for (int i = 0; i < new_lists.length(); i++) {
                        NewListsBean newlistsbean = new NewListsBean();
                        // A non-object element gives a NewListsBean whose strings stay null and
                        // whose group_id stays 0, and it is still appended.
                        newlistsbean.paseJson(new_lists.optJSONObject(i));
                        this.new_lists.add(newlistsbean);

                    }
                }
            }

        }

        public class NewListsBean {

            public String id;
            public String photo_id;
            public String user_id;
            public String realname;
            public String portrait;
            public String content;

            /**
             * Read with optInt, so a missing or non-numeric value becomes 0.
             */
            public int group_id;
            public String createtime;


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
                    user_id = jsonObject.optString("user_id");
                    if ("null".equals(user_id)) {
                        user_id = "";
                    }
                    group_id = jsonObject.optInt("group_id");

                    createtime = jsonObject.optString("createtime");
                    if ("null".equals(createtime)) {
                        createtime = "";
                    }
                    realname = jsonObject.optString("realname");
                    if ("null".equals(realname)) {
                        realname = "";
                    }
                    portrait = jsonObject.optString("portrait");
                    if ("null".equals(portrait)) {
                        portrait = "";
                    }
                }

            }
        }
    }
}
