/*
 * Holds one group to-do entry, copied from a JSON object by parse. Every field is read as text
 * with an empty-string fallback, and a null object leaves all fields null.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

/**
 * 获取群待办
 *
 */
public class GetGroupGoingBean {
    public String going_id;//待办事件id
    public String type;
    public String text;
    public String going_time;//事件时间

    /**
     * 解析数据
     *
     * @param obj
     */
    public void parse(JSONObject obj) {
        if (obj!=null){

            this.going_id=obj.optString("going_id","");
            this.type=obj.optString("type","");
            this.text=obj.optString("text","");
            this.going_time=obj.optString("going_time","");
        }
    }
}
