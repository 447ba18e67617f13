/*
 * Reads an id and a title from one JSON object; a null object leaves both unset.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class LectureTypeInfo {
    public int id;
    public String title;

    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optInt("id");
            title = jsonObject.optString("title");
        }
    }
}
