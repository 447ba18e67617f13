/*
 * Holds one user under a label. It is built either from JSON by parse or directly from three
 * values for local use, and it is serializable.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 获取标签所有用户返回数据
 *
 */
public class GetLabelUserListEntity implements Serializable {
    public String id;
    public String username;
    public String realname;
    public String user_face;
    public String code;

    /**
     * The name argument goes into realname, not username, so username and code stay null with this
     * constructor.
     */
    public GetLabelUserListEntity(String user_id, String user_name, String user_url) {
        id = user_id;
        realname = user_name;
        user_face = user_url;
    }
    public GetLabelUserListEntity(){

    }
    /**
     * 解析数据
     *
     * @param obj
     */
    public void parse(JSONObject obj) {
        if (obj != null) {

            this.id=obj.optString("id","");
            this.username=obj.optString("username","");
            this.realname=obj.optString("realname","");
            // Without a fallback, optString still returns an empty string for a missing key, the
            // same as the other fields.
            this.code=obj.optString("code");
            this.user_face=obj.optString("user_face","");


        }
    }

}
