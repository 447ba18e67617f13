/*
 * String-only like request carrying set_type, both a dynamic_id and a comment_id, plus the user id
 * and token.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:点赞
 */
public class SetLikeJson extends NewBaseRequestJson {
    /**
     * set_type : 1
     * dynamic_id : 40082    dynamic_id  comment_id
     */

    public String set_type;
    public String dynamic_id;
    public String comment_id;
    public String user_id;
    public String token;

}
