/*
 * Has the same fields as PhotoInfo except that id is an int, read from JSON by parase.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class PhotoListDetails {
    public int id;
    public String name;
    public long createtime;
    public int type;
    public String photo;
    public int count;

    public void parase(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optInt with fallback 0 means a missing or non-numeric id reads as 0; a null object
            // changes nothing.
            id = jsonObject.optInt("id", 0);
            name = jsonObject.optString("name", "");
            createtime = jsonObject.optLong("createtime", 0);
            type = jsonObject.optInt("type", 0);
            photo = jsonObject.optString("photo", "");
            count = jsonObject.optInt("count", 0);
        }
    }
}
