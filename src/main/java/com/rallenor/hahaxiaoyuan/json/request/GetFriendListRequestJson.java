/*
 * Extends BaseRequestJson with token, group_id and realname strings and integer page and pagesize.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetFriendListRequestJson extends BaseRequestJson {

    public String token;
    public String group_id;
    public String realname;
    public int page;
    public int pagesize;
}
