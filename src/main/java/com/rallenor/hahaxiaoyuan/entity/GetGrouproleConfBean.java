/*
 * Describes one group role option, read from JSON by parse and shown in a picker through
 * getPickerViewText.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import org.json.JSONObject;

/**
 * 群身份类型
 *
 */
public class GetGrouproleConfBean implements IPickerViewData {

    /**
     * id : 2
     * name : 教师
     */

    public String id;
    public String name;

    /**
     * 解析数据
     *
     * @param obj
     */
    public void parse(JSONObject obj) {
        if (obj != null) {
            // optString also turns numbers into text, so an id of 2 in the JSON is stored as "2".
            this.id = obj.optString("id", "");
            this.name = obj.optString("name", "");
        }
    }
    @Override
    public String getPickerViewText() {
        return name;
    }
}
