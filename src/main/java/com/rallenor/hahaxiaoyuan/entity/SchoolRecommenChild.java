/*
 * Holds one recommended group entry. parseJson reads id and count as ints, which are 0 when
 * missing, and passes the title and head image strings through TextUtil.toString.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.galsatra.framelib.utlis.TextUtil;

import org.json.JSONObject;

public class SchoolRecommenChild {
    public int id;

    public String title;

    public String head_image;

    public int count;
    public void parseJson(JSONObject jo){
        if (jo==null)
            return;
        this.id = jo.optInt("id");
        this.title = TextUtil.toString(jo.optString("title"));
        this.head_image = TextUtil.toString(jo.optString("head_image"));
        this.count = jo.optInt("count");
    }
}
