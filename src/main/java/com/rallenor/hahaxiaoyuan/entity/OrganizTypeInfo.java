/*
 * Holds one organization type for a picker list, filled from JSON by parseJson.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import org.json.JSONObject;

public class OrganizTypeInfo implements IPickerViewData {

    /**
     * id : 1
     * title : 0
     * label_title_id : 1,2,3
     */

    public String id;
    public String title;
    public String label_title_id;

    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optString("id", "");
            title = jsonObject.optString("title", "");
            // label_title_id is kept as the raw string, such as "1,2,3", and is not split into
            // ids.
            label_title_id = jsonObject.optString("label_title_id");
        }
    }

    /**
     * The picker shows the title, which is null until parseJson runs.
     */
    @Override
    public String getPickerViewText() {
        return this.title;
    }

}
