/*
 * Holds one picker option read from JSON by parse, each field an empty string when its key is
 * absent; getPickerViewText gives text as the displayed label.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import org.json.JSONObject;

public class GetGroupAddConfBean implements IPickerViewData {
    public String   id;
    public String  text;
    public String    tmp_sectors;
    public String   tmp_role;



    public void parse(JSONObject jsonObject){
        if(jsonObject!=null){
            id=jsonObject.optString("id","");
            text=jsonObject.optString("text","");
            tmp_sectors=jsonObject.optString("tmp_sectors","");
            tmp_role=jsonObject.optString("tmp_role","");
        }
    }

    @Override
    public String getPickerViewText() {
        // Returns null until parse has run with a non-null object.
        return text;
    }
}
