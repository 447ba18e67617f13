/*
 * Reads one activity list entry from JSON, including an optional nested cover. parse copies the
 * flat fields first. It then builds a CoverBean only when "cover" holds a JSON object, so
 * coverBean stays null otherwise and readers must check it before use.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class GetActivityListInfo {
    public int article_id;
    public int article_user_id;
    public String title;
    public String share_title;
    public String share_intro;
    public String share_img;
    public String share_url;
    public String already_mem;
    public String limit_mem;
    public int status;
    public String create_time;
    public CoverBean coverBean;

    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optInt returns 0 for a missing or unparseable key, so an id of 0 cannot be told
            // apart from an absent one.
            article_id = jsonObject.optInt("article_id");
            article_user_id = jsonObject.optInt("article_user_id");
            title = jsonObject.optString("title");
            share_title = jsonObject.optString("share_title");
            share_intro = jsonObject.optString("share_intro");
            share_img = jsonObject.optString("share_img");
            share_url = jsonObject.optString("share_url");
            already_mem = jsonObject.optString("already_mem");
            limit_mem = jsonObject.optString("limit_mem");
            status = jsonObject.optInt("status");
            create_time = jsonObject.optString("create_time");
            JSONObject jsonObject1 = jsonObject.optJSONObject("cover");
            // If "cover" is absent or is not an object, for example an array, coverBean is left as
            // it was.
            if (jsonObject1 != null) {
                coverBean = new CoverBean();
                coverBean.parse1(jsonObject1);
            }
        }
    }

    /**
     * Unlike the string counters above, width and height here are ints that default to 0 when
     * missing.
     */
    public class CoverBean implements Serializable {
        public String source_name;
        public int width;
        public int height;

        public CoverBean() {

        }

        public void parse1(JSONObject jsonObject) {
            if (jsonObject != null) {
                source_name = jsonObject.optString("source_name", "");
                width = jsonObject.optInt("width");
                height = jsonObject.optInt("height");
            }
        }

    }
}
