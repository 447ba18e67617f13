/*
 * Holds a marketing work's full details, including share texts and an ordered image list. parse
 * copies the scalar fields first, then builds one ImageBean per object in the "img" array.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 营销作品详情
 *
 */

public class GetMarketingWorksTwoBean {

    public String id;
    public String banner;
    public String market;
    public String is_top;
    public String title;
    public String name;
    public String add_time;
    public String img_show_type;
    public String share_title; // 分享标题
    public String share_intro; // 分享介绍
    public String share_img; // 分享图片
    public String share_url; // 分享链接
    /**
     * Initialized at construction and only appended to, so the list is never null, but a second
     * parse on the same instance adds the images again.
     */
    public  ArrayList<ImageBean> img=new ArrayList<>();

    /**
     * 解析数据
     *
     * @param obj
     */
    public void parse(JSONObject obj) {
        if (obj != null) {

            this.id = obj.optString("id","");
            this.banner = obj.optString("banner","");
            this.market = obj.optString("market","");
            this.is_top = obj.optString("is_top","");
            this.title = obj.optString("title","");
            this.name = obj.optString("name","");
            this.add_time = obj.optString("add_time","");
            this.img_show_type = obj.optString("img_show_type","");
            this.share_title=obj.optString("share_title","");
            this.share_intro=obj.optString("share_intro","");
            this.share_img=obj.optString("share_img","");
            // As with every field here, a JSON null comes back from optString as the text "null",
            // not as the empty fallback.
            this.share_url=obj.optString("share_url","");
            JSONArray jsonArray = obj.optJSONArray("img");
            // A missing or non-array "img" leaves the list empty without affecting the scalar
            // fields already read.
            if (jsonArray!=null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    if (json == null) {
                        // Iteration ends at the first non-object entry, so later images are
                        // dropped even if they are valid objects.
                        break;
                    }
                    ImageBean nextitem = new ImageBean();
                    nextitem.parse(json);
                    img.add(nextitem);
                }
            }
        }
    }
}
