/*
 * Collection entry read from one JSON object, with explicit fallbacks of 0 for numbers and "" for
 * text.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class MyCollection {
    public int id;
    public int type;
    public int news_id;
    public String title;
    public String content;
    public String name;
    public long createtime;

    public void parase(JSONObject jsonObject) {
        if (jsonObject != null) {
            // With the fallback, a missing or non-numeric id gives 0.
            id = jsonObject.optInt("id",0);
            type = jsonObject.optInt("type",0);
            news_id = jsonObject.optInt("news_id",0);
            title = jsonObject.optString("title","");
            content = jsonObject.optString("content","");
            name = jsonObject.optString("name","");
            // optLong keeps values beyond the int range, such as 1600000000000.
            createtime = jsonObject.optLong("createtime",0);
        }
    }
}
