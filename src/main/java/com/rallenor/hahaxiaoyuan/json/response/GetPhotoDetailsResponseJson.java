/*
 * Collects the content's "list" array as strings in photoList, in order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 功能描述:相册详情, 相册里各张照片的地址
 */
public class GetPhotoDetailsResponseJson extends BaseResponseJson {
    public List<String> photoList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    // optString never gives null here, and a non-string element still adds an
                    // entry, so photoList has as many entries as the array.
                    photoList.add(dataJA.optString(i));
                }
            }
        }
    }
}
