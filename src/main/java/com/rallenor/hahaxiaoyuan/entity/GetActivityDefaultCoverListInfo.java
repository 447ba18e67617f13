/*
 * Copies one cover entry from JSON. Width and height stay strings, and any missing key becomes an
 * empty string.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class GetActivityDefaultCoverListInfo {
    public String source_name;
    public String width;
    public String height;

    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            source_name = jsonObject.optString("source_name");
            width = jsonObject.optString("width");
            height = jsonObject.optString("height");
        }
    }
}
