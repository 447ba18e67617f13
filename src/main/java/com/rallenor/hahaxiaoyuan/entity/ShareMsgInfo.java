/*
 * Reads the title, picture, link and content of a share message from JSON. Missing keys become
 * empty strings, and a null object leaves all four null.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class ShareMsgInfo {
    public String title;
    public String picture;
    public String link;
    public String content;

    public void parse(JSONObject jo) {
        if (jo == null)
            return;
        title = jo.optString("title");
        picture = jo.optString("picture");
        link = jo.optString("link");
        content = jo.optString("content");
    }
}
