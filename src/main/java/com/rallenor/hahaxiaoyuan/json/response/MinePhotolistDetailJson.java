/*
 * Collects the image strings listed under "images" in the top-level "data" object of the raw
 * content. Malformed JSON is printed and swallowed, which leaves data null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinePhotolistDetailJson extends BaseResponseJson {

    /**
     * data : {"message":"","status":"1","images":["",""]}
     */

    public DataBean data;


    public class DataBean {
        /**
         * message :
         * status : 1
         * images : ["",""]
         */
        public List<String> images = new ArrayList<>();

        /**
         * A null object or a missing array leaves images empty. Repeated calls append rather than
         * replace.
         */
        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONArray rowsJA = jsonObject.optJSONArray("images");
                if (rowsJA != null) {
                    for (int i = 0; i < rowsJA.length(); i++) {
                        // optString converts each entry to text, so every array slot adds exactly
                        // one string.
                        images.add(rowsJA.optString(i));
                    }

                }
            }
        }
    }


    @Override
    protected void parseCustom(String content) {
        try {
            JSONObject dataJson = new JSONObject(content);
            data = new DataBean();
            // A missing "data" object gives an empty images list rather than a null data.
            data.paseJson(dataJson.optJSONObject("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
