/*
 * Represents one comment on a video. parse fills it from a JSON object and gathers the comment's
 * image addresses into imageList.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCommentInfo {

    public String desc;
    public int id;
    public int is_my;
    public String portrait;
    public String realname;
    public int user_id;


    public List<String> imageList = new ArrayList<String>();


    /**
     * Does nothing for null input; missing keys give 0 or empty strings. Images are appended to
     * imageList, so calling parse twice on one instance lists them twice.
     */
    public void parse(JSONObject obj) {
        if (obj == null) {
            return;
        }
        id = obj.optInt("id");
        desc = obj.optString("desc");
        user_id = obj.optInt("user_id");
        realname = obj.optString("realname");
        portrait = obj.optString("portrait");
        is_my = obj.optInt("is_my");
        JSONArray jsonArray = obj.optJSONArray("images");
        if(jsonArray != null)
        {
            for(int i = 0; i < jsonArray.length(); i++)
            {
                String img  = jsonArray.optString(i);
                imageList.add(img);
            }
        }
    }
}
