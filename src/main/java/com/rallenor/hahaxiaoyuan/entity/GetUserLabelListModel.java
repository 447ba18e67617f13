/*
 * Holds one of the user's labels with its member count and member lists, filled from JSON by parse
 * and exposed through plain getters and setters.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 获取用户标签
 *
 */
public class GetUserLabelListModel implements Serializable {
    public String id;
    public String label;
    public int count_member;
    public String user_ids;
    public String user_realnames;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount_member() {
        return count_member;
    }

    public void setCount_member(int count_member) {
        this.count_member = count_member;
    }

    public String getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(String user_ids) {
        this.user_ids = user_ids;
    }

    public String getUser_realnames() {
        return user_realnames;
    }

    public void setUser_realnames(String user_realnames) {
        this.user_realnames = user_realnames;
    }

    /**
     * 解析数据
     *
     * @param obj
     */
    public void parse(JSONObject obj) {
        if (obj!=null){

            this.id=obj.optString("id","");
            this.label=obj.optString("label","");
            // The count is the only numeric field. optInt returns 0 for a missing or non-numeric
            // value and converts "4" to 4.
            this.count_member=obj.optInt("count_member",0);
            // Without a fallback this still gives "" for a missing key. user_ids and
            // user_realnames are each kept as one string, exactly as received.
            this.user_ids=obj.optString("user_ids");
            this.user_realnames=obj.optString("user_realnames","");
        }
    }
}
