/*
 * Holds one home carousel entry, copied field by field from a JSON object in parse.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

/**
 * 首页轮播图返回数据
 *
 */

public class GetMarketingDataBean {
    public String img;
    public String is_top;
    public String title;
    public String add_time;
    public String link;

    // 解析数据
    public void parse(JSONObject obj) {
        // A null object leaves every field null rather than empty, so readers of these fields must
        // handle both.
        if (obj != null) {

            this.img = obj.optString("img","");
            this.is_top = obj.optString("is_top","");
            this.title = obj.optString("title","");
            this.add_time = obj.optString("add_time","");
            this.link=obj.optString("link","");
        }
    }
}
