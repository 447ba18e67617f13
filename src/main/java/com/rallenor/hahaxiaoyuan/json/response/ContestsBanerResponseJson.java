/*
 * Parses a contest banner response. It reads the four share_* strings from the content object,
 * then turns each object in its list array into a ContestsBaner through that class's parase method
 * and appends it to banerList in order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.ContestsBaner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  活动banerbean
 */
public class ContestsBanerResponseJson extends BaseResponseJson {

    public List<ContestsBaner> banerList = new ArrayList<>();
    public String share_title;
    public String share_intro;
    public String share_img;
    public String share_url;

    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            share_title = contentJson.optString("share_title");
            share_intro = contentJson.optString("share_intro");
            share_img = contentJson.optString("share_img");
            share_url = contentJson.optString("share_url");
            JSONArray jsonArray = contentJson.optJSONArray("list");
            if(jsonArray != null){
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // A null or non-object element returns from the whole method, so later items
                    // are dropped while the share fields and earlier banners stay set. For
                    // example, with elements object, null, object, banerList holds one entry.
                    if(jsonObject == null){
                        return;
                    }
                    ContestsBaner contestsBaner = new ContestsBaner();
                    contestsBaner.parase(jsonObject);
                    banerList.add(contestsBaner);
                }
            }
        }
    }
}
