/*
 * Reads a school's id, name, logo and motto from JSON. The name comes from the school_name key and
 * is stored as title, while logo and motto pass through TextUtil.toString.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.galsatra.framelib.utlis.TextUtil;

import org.json.JSONObject;

public class SchoolInfo {
    public String title;
    public String logo;    //学校 logo
    public String motto;  //学校格言
    public String id;

    public void parse(JSONObject jo) {
        if (jo == null)
            return;
        this.id = jo.optString("id", "");
        this.title = jo.optString("school_name", "");
        logo = TextUtil.toString(jo.optString("logo"));
        motto = TextUtil.toString(jo.optString("motto"));
    }
}
