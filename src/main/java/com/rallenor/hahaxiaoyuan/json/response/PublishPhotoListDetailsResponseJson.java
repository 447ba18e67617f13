/*
 * Reads a "default" summary (time, photo and count) and a "photo" array of PhotoListDetails from
 * the inherited contentJson.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.PhotoListDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishPhotoListDetailsResponseJson extends BaseResponseJson {
    public List<PhotoListDetails> photoListDetailsList = new ArrayList<>();
    public long defaultTime;
    public String defauilPhoto;
    public int defaultCount;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONObject jsonObject = contentJson.optJSONObject("default");
            if (jsonObject != null) {
                // createtime is read as a long. When "default" is missing, these three keep 0,
                // null and 0.
                defaultTime = jsonObject.optLong("createtime", 0);
                defauilPhoto = jsonObject.optString("photo", "");
                defaultCount = jsonObject.optInt("count", 0);
            }


            JSONArray jsonArray = contentJson.optJSONArray("photo");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.optJSONObject(i);
                    // The return ends the whole parse at the first non-object element and keeps
                    // the entries before it. For example, [obj, "x", obj] yields one entry.
                    if (jo == null) {
                        return;
                    }
                    PhotoListDetails info = new PhotoListDetails();
                    info.parase(jo);
                    photoListDetailsList.add(info);
                }

            }
        }
    }
}
