/*
 * Holds a marketing work's details. parse copies the text fields, then turns each object in the
 * "img" array into an ImageBean appended to imglist.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 营销作品详情
 *
 */
public class GetMarketingNewBean {
    public String id;
    public String is_top;
    public String title;
    public String add_time;
    public String link;
    /**
     * The list is created once and only appended to, so calling parse twice on the same instance
     * doubles the images.
     */
    public List<ImageBean> imglist = new ArrayList<>();

    // 解析数据
    public void parse(JSONObject obj) {
        if (obj != null) {

            this.id = obj.optString("id","");
            this.is_top = obj.optString("is_top","");
            this.title = obj.optString("title","");
            this.add_time = obj.optString("add_time","");
            this.link=obj.optString("link","");
            JSONArray jsonArray =  obj.optJSONArray("img");
            if (jsonArray == null) {
                // The text fields are already set by this point, so a response without an image
                // array still yields a usable bean with an empty list.
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject sub_obj = jsonArray.optJSONObject(i);
                if (sub_obj == null) {
                    // The loop stops at the first entry that is not an object, so for [a, 5, b]
                    // only a is kept.
                    break;
                }
                ImageBean item = new ImageBean();
                item.parse(sub_obj);
                imglist.add(item);
            }
        }
    }

}
