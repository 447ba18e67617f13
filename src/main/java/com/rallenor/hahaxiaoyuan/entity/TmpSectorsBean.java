/*
 * Holds one department or role id and name, filled from JSON by parse. A picker shows it through
 * getPickerViewText, which returns the name.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import org.json.JSONObject;

/**
 * 部门/角色(临时列表项)
 */
public class TmpSectorsBean implements IPickerViewData {

    /**
     * id : 1
     * name : 宣传部
     */

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 解析数据
     *
     * @param obj
     */
    public void parse(JSONObject obj) {
        // A null object leaves id and name unchanged. Missing keys become empty strings, so the
        // picker text is empty.
        if (obj != null) {
            this.id = obj.optString("id", "");
            this.name = obj.optString("name", "");
        }
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
