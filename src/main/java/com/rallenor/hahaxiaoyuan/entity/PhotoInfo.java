/*
 * Holds one photo entry with a name, type, photo value, count and creation time, read from JSON by
 * parse.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class PhotoInfo {

    /**
     * id : 1
     * name : 1
     * createtime : 1
     * type : 1
     * photo : 1
     * count : 1
     */

    public String id;
    public String name;
    public long createtime;
    public int type;
    public String photo;
    public int count;

    /**
     * id stays a string here; missing keys give "" or 0, and a null object changes nothing.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optString("id", "");
            name = jsonObject.optString("name", "");
            createtime = jsonObject.optLong("createtime", 0);
            type = jsonObject.optInt("type", 0);
            photo = jsonObject.optString("photo", "");
            count = jsonObject.optInt("count", 0);
        }
    }
}
