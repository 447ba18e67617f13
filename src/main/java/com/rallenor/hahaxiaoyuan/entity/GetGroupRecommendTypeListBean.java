/*
 * Holds one recommendation category and the organisations recommended under it, built from JSON.
 * parse reads the category fields, then builds one RecommendListBean per entry of recommend_list,
 * and each bean fills itself through its own parse. is_more is kept as a string, so a numeric 1 in
 * the JSON is read as "1".
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机构推荐类型及该类型下推荐的机构
 */
public class GetGroupRecommendTypeListBean {

    /**
     * type_id : 1
     * type_name : 社团
     * is_more : 1
     * recommend_list : [{"group_id":1,"group_name":"","group_logo":""}]
     */

    public String type_id;
    public String type_name;
    public String is_more;
    public List<RecommendListBean> recommend_list = new ArrayList<>();

    public void parse(JSONObject obj) {
        if (obj != null) {
            this.type_id = obj.optString("type_id", "");
            this.type_name = obj.optString("type_name", "");
            this.is_more = obj.optString("is_more", "");
            JSONArray array = obj.optJSONArray("recommend_list");
            // A missing or non-array recommend_list leaves the list empty. Entries are appended,
            // so parsing twice into the same bean doubles them.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    RecommendListBean bean = new RecommendListBean();
                    // A non-object entry gives null, which the nested parse ignores. The bean is
                    // still added, with group_id 0 and a null name and logo.
                    bean.parse(array.optJSONObject(i));
                    recommend_list.add(bean);
                }
            }
        }
    }

    public static class RecommendListBean {
        public int group_id;
        public String group_name;
        public String group_logo;

        public void parse(JSONObject obj) {
            if (obj != null) {
                // A string such as "12" is coerced to 12, and any other non-numeric value becomes
                // 0.
                this.group_id = obj.optInt("group_id", 0);
                this.group_name = obj.optString("group_name", "");
                this.group_logo = obj.optString("group_logo", "");
            }
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getGroup_logo() {
            return group_logo;
        }

        public void setGroup_logo(String group_logo) {
            this.group_logo = group_logo;
        }
    }
}
