/*
 * Collects the entries of the "rows" array in a response's content into rows, as strings, in array
 * order.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoImagesInfo extends BaseResponseJson {

    public ArrayList<String> rows = new ArrayList<String>();


    @Override
    protected void parseCustom(String body) {
        if(contentJson != null)
        {
            JSONArray rowsArray =  contentJson.optJSONArray("rows");
            if(rowsArray != null)
            {
                for(int i = 0; i < rowsArray.length(); i++)
                {
                    // An element that fails to convert is logged and skipped, so rows can hold
                    // fewer items than the array while the rest stay in order.
                    try {
                        rows.add(rowsArray.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
