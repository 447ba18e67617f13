/*
 * String-only follow request with follow targets for both a group and a user, plus set_type, user
 * id and token.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:关注
 */
public class SetFollowRequestJson extends NewBaseRequestJson {

    public String follow_group_id;
    public String user_id;
    public String set_type;
    public String token;
    public String follow_user_id;
}
