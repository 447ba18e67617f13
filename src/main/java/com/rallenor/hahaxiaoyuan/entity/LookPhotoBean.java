/*
 * Serializable holder for one photo entry, read from a JSON object with every field kept as a
 * string.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class LookPhotoBean implements Serializable {
    public String picture_id;
    public String img_url;
    public String img_height;
    public String img_width;
    public void parse(JSONObject jsonObject){
        if (jsonObject!=null){
            // The explicit "" fallback gives an empty string when a key is missing; height and
            // width stay text, so "640" is not turned into a number.
            picture_id = jsonObject.optString("picture_id", "");
            img_url = jsonObject.optString("img_url", "");
            img_height = jsonObject.optString("img_height", "");
            img_width = jsonObject.optString("img_width", "");
        }
    }
}
