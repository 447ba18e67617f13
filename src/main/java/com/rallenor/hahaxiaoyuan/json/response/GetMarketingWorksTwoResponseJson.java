/*
 * Parses a share block and a list of GetMarketingWorksTwoBean entries from contentJson. The four
 * share_ fields come from top-level keys with an explicit empty-string fallback. Each object in
 * list is handed to a fresh bean's parse and then appended to photoList.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetMarketingWorksTwoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMarketingWorksTwoResponseJson extends BaseResponseJson {

    public String                        share_title;
    public String                        share_intro;
    public String                        share_img;
    public String                        share_url;
    public List<GetMarketingWorksTwoBean> photoList = new ArrayList<GetMarketingWorksTwoBean>();


    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            share_title = contentJson.optString("share_title", "");
            share_intro = contentJson.optString("share_intro", "");
            share_img = contentJson.optString("share_img", "");
            share_url = contentJson.optString("share_url","");
            JSONArray photoListJA = contentJson.optJSONArray("list");
            if (photoListJA != null) {
                for (int i = 0; i < photoListJA.length(); i++) {
                    JSONObject obj = photoListJA.optJSONObject(i);
                    // A non-object element returns from parseCustom at once. For example, with
                    // list [{...}, 3, {...}], photoList ends with only one bean.
                    if (obj == null) {
                        return;
                    }
                    GetMarketingWorksTwoBean info = new GetMarketingWorksTwoBean();
                    info.parse(obj);
                    photoList.add(info);
                }
            }
        }
    }

}
