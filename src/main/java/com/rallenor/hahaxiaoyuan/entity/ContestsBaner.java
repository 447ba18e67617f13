/*
 * Holds one carousel banner: image address, link, type and action id. The fields can be filled by
 * parse from a JSON object or set one by one. Implementing Serializable lets a banner be put into
 * an Intent or Bundle as an extra.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 轮播图
 */
public class ContestsBaner implements Serializable {
    public String picture_url;
    public String link;
    public String type;
    public String action_id;

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    /**
     * 解析数据
     */
    public void parase(JSONObject obj) {
        if (obj != null) {
            this.picture_url = obj.optString("picture_url", "");
            this.link = obj.optString("link", "");
            this.type = obj.optString("type", "");
            this.action_id = obj.optString("action_id", "");
        }
    }
}
