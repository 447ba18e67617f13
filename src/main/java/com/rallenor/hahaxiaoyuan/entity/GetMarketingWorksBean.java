/*
 * Holds the first image of a marketing work together with its size and display fields, all copied
 * from a JSON object by parse as text.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

/**
 * 营销作品第一张图
 */
public class GetMarketingWorksBean {
    public String id;
    public String banner;
    public String market;
    public String is_top;
    public String title;
    public String add_time;
    public String img;
    /**
     * Width and height are kept as strings, so a numeric 640 in the JSON arrives as "640" and has
     * to be parsed before numeric use.
     */
    public String img_width;
    public String img_height;

    // 解析数据
    public void parse(JSONObject obj) {
        if (obj != null) {

            this.id = obj.optString("id","");
            this.banner = obj.optString("banner","");
            this.market = obj.optString("market","");
            this.is_top = obj.optString("is_top","");
            this.title = obj.optString("title","");
            this.add_time = obj.optString("add_time","");
            this.img=obj.optString("img","");
            this.img_width=obj.optString("img_width","");
            this.img_height=obj.optString("img_height","");
        }
    }

}
