/*
 * Holds one category's type_id and title, read from the top level of the raw jsonStr, and supplies
 * the title as the picker's display text.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区分类列表
 */

public class PrecinctGroupTypeListResponseJson extends BaseResponseJson implements Serializable, IPickerViewData {

    public String type_id;
    public String title;

    @Override
    protected void parseCustom(String jsonStr) {
        try {
            // Malformed input is caught and printed, which leaves both fields null.
            JSONObject jo = new JSONObject(jsonStr);
            type_id = jo.optString("type_id");
            title = jo.optString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until parseCustom has set title.
     */
    @Override
    public String getPickerViewText() {
        return title;
    }
}
