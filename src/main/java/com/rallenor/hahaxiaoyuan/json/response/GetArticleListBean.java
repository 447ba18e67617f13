/*
 * Holds one entry of an article notice list. It does not extend BaseResponseJson; parse fills it
 * from a single JSON object instead. An optional cover object becomes an inner CoverBean holding a
 * source name, a width and a height.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 功能描述:上课发通知列表
 */
public class GetArticleListBean {
    public String id;
    public String title;
    public String user_id;
    public String user_name;
    public CoverBean coverBean;
    public String apply_time;

    public void parse(JSONObject jsonObject){

        // A null object leaves every field null, so passing in a null optJSONObject result does
        // not throw.
        if(jsonObject!= null){
            id = jsonObject.optString("id");

            title = jsonObject.optString("title");

            user_id = jsonObject.optString("user_id");

            user_name = jsonObject.optString("user_name");

            apply_time = jsonObject.optString("apply_time");

            JSONObject jsonObject1 = jsonObject.optJSONObject("cover");
            // coverBean stays null when the entry has no cover object.
            if(jsonObject1 !=null){
                coverBean = new CoverBean();
                coverBean.parse1(jsonObject1);
            }
        }
    }


    public  class CoverBean implements Serializable{
        public int width;
        public int height;
        public String source_name;

        public void parse1(JSONObject jsonObject){
            if(jsonObject != null){
                source_name = jsonObject.optString("source_name","");
                width = jsonObject.optInt("width");
                height = jsonObject.optInt("height");
            }
        }
    }
}
