/*
 * String-only request on NewBaseRequestJson naming unlook group and user ids, plus user_id and the
 * token.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:不看TA
 */
public class UnLookSetingJson extends NewBaseRequestJson {

    /**
     * unlook_group_id :
     * token : 6266
     */
    public String unlook_group_id;
    public String token;
    public String unlook_user_id;
    public String user_id;
}
