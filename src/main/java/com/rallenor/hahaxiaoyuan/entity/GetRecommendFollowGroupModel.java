/*
 * Holds one group recommended for following, copied from a JSON object by parse and serializable.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 推荐关注群主返回数据
 *
 */
public class GetRecommendFollowGroupModel implements Serializable{
    public String group_id;
    public String group_name;
    public String group_tags ;
    public String group_logo;
    public String data_id;
    public String user_identity ; //0为未关注，非0为已关注
    /**
     * 解析数据
     *
     * @param obj
     */
    public void parse(JSONObject obj) {
        if (obj != null) {

            this.group_id=obj.optString("group_id");
            this.group_name=obj.optString("group_name");
            this.group_tags=obj.optString("group_tags");
            this.group_logo=obj.optString("group_logo");
            this.data_id=obj.optString("data_id");
            // Stored as text, so a numeric 0 arrives as "0", and a follow check must compare
            // strings or parse it first.
            this.user_identity=obj.optString("user_identity");
        }
    }

}
