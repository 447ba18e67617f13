/*
 * String-only comment request; beyond the sample's dynamic_id, text and token, it adds user_id and
 * pid.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:动态评论
 */
public class SetDynamicCommenJson extends NewBaseRequestJson {

    /**
     * "dynamic_id":"94199","text":"hhl","token":xyz}
     */

    public String user_id;
    public String dynamic_id;
    public String text;
    public String token;
    public String pid;

}
