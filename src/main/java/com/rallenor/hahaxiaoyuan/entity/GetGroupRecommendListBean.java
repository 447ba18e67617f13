/*
 * Holds one recommended group, filled from a JSON object by parse. The identifier is the only
 * numeric field, and the counters are kept as text.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class GetGroupRecommendListBean {

    public int group_id;
    public String group_name;
    public String group_logo;
    public String group_intro;
    public String count_follow;
    public String count_look;
    public String count_mem;

    /**
     * 解析数据
     *
     * @param obj
     */
    public void parse(JSONObject obj) {
        if (obj != null) {

            // optInt turns a missing or non-numeric value into 0 and converts numeric strings, so
            // "15" becomes 15 and "abc" becomes 0.
            this.group_id = obj.optInt("group_id", 0);
            this.group_name = obj.optString("group_name", "");
            this.group_logo = obj.optString("group_logo", "");
            this.group_intro = obj.optString("group_intro", "");
            this.count_follow = obj.optString("count_follow", "");
            this.count_look = obj.optString("count_look", "");
            this.count_mem = obj.optString("count_mem", "");
        }
    }
}
