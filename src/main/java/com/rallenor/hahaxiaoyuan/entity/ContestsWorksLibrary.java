/*
 * Entry of the contest works library: id, title and creation time read from JSON, each defaulting
 * to 0 or "" when absent.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

/**
 * 竞赛 作品库
 */
public class ContestsWorksLibrary {
    public int id;
    public String title;
    public long createtime;

    public void parase(JSONObject json) {
        if (json != null) {
            id = json.optInt("id", 0);
            title = json.optString("title", "");
            createtime = json.optLong("createtime", 0);
        }
    }
}
