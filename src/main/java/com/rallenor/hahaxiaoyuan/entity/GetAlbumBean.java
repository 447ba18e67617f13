/*
 * Copies one album entry from JSON. Every field is kept as a string, even numeric-looking ones
 * such as cover_width, cover_height and count_num. An empty string replaces any missing key.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class GetAlbumBean {
    public String cid;
    public String id;
    public String cover;
    public String cover_width;
    public String cover_height;
    public String name;
    public String updatetime;
    public String is_top;
    public String is_recommend;
    public String count_num;

    public void parse(JSONObject jsonObject) {
        // Passing null does nothing, so a new instance keeps all its fields null rather than
        // empty.
        if (jsonObject != null) {
            cid = jsonObject.optString("cid", "");
            id = jsonObject.optString("id", "");
            cover = jsonObject.optString("cover", "");
            cover_width = jsonObject.optString("cover_width", "");
            cover_height = jsonObject.optString("cover_height", "");
            name = jsonObject.optString("name", "");
            updatetime = jsonObject.optString("updatetime", "");
            is_top = jsonObject.optString("is_top", "");
            is_recommend = jsonObject.optString("is_recommend", "");
            count_num = jsonObject.optString("count_num", "");
        }
    }
}
