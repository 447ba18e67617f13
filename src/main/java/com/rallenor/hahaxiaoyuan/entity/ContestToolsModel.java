/*
 * Contest tool item read from JSON by parase: type, column id, title, content and creation time.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

/**
 * 大赛工具
 */
public class ContestToolsModel {

    public int type;
    public int column_id;
    public String title;
    public String content;
    public long createtime;

    public void parase(JSONObject json) {
        if (json != null) {
            type = json.optInt("type", 0);
            column_id = json.optInt("column_id", 0);
            title = json.optString("title", "");
            content = json.optString("content", "");
            // No default is given here, so a missing or non-numeric createtime reads as 0, the
            // same as the explicit defaults above.
            createtime = json.optLong("createtime");
        }
    }
}
