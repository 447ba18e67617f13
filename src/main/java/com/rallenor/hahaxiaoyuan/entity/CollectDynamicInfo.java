/*
 * Saved post entry filled from a JSON object: id, post id, timestamp, author portrait and name,
 * text, and a list of image strings. A null argument leaves every field unchanged.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.galsatra.framelib.utlis.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectDynamicInfo {

    /**
     * id : 1
     * news_id : 1
     * createtime : 1501123770
     * portrait :
     * desc : 112
     */

    public String id;// : 1
    public int news_id;// : 1
    public long createtime;// : 1501123770
    public String portrait;// :
    public String realname;
    public String desc;// : 112
    public List<String> images = new ArrayList<>();

    public void parseJson(JSONObject json) {

        if (json != null) {

            id = json.optString("id");
            news_id = json.optInt("news_id");
            createtime = json.optLong("createtime");
            // portrait, realname and desc go through TextUtil.toString, but id does not.
            portrait = TextUtil.toString(json.optString("portrait"));
            realname = TextUtil.toString(json.optString("realname"));
            desc = TextUtil.toString(json.optString("desc"));

            // Every array element is added in its string form with no filtering. The list is not
            // cleared, so a second parse appends the images again.
            JSONArray jsonArray = json.optJSONArray("images");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String image = jsonArray.optString(i);
                    images.add(image);
                }
            }
        }
    }


}
