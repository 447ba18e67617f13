/*
 * Reads a default cover block and a list of photos from contentJson. The default object supplies
 * defaultTime, defauilPhoto and defaultCount, with explicit fallbacks of 0, an empty string and 0.
 * The photo array becomes PhotoInfo entries in photoList.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOrganizPhotoResponseJson extends BaseResponseJson {

    public long   defaultTime;
    public String                  defauilPhoto;
    public int                  defaultCount;

    public List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();


    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONObject defautJO = contentJson.optJSONObject("default");
            // Without a default object the three fields keep their Java defaults. defauilPhoto is
            // then null, rather than the empty string used for a missing key.
            if (defautJO != null) {
                defaultTime = defautJO.optLong("createtime", 0);
                defauilPhoto = defautJO.optString("photo", "");
                defaultCount = defautJO.optInt("count", 0);

            }

            JSONArray photoListJA = contentJson.optJSONArray("photo");
            if (photoListJA != null) {
                for (int i = 0; i < photoListJA.length(); i++) {
                    JSONObject obj = photoListJA.optJSONObject(i);
                    // A non-object element ends parsing. Photos before it stay in photoList, and
                    // later ones are dropped.
                    if (obj == null) {
                        return;
                    }
                    PhotoInfo info = new PhotoInfo();
                    info.parse(obj);
                    photoList.add(info);
                }
            }
        }
    }

}
