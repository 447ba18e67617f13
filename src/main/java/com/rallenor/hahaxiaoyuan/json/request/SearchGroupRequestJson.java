package com.rallenor.hahaxiaoyuan.json.request;

/**
 *  群搜索
 */
public class SearchGroupRequestJson extends NewBaseRequestJson {

    /**
     * token : xxxx
     * min_id : 13
     * text : 关键字
     */

    public String token;
    /**
     * min_id is a String and stays null unless the caller sets it.
     */
    public String min_id;
    public String text;
    public String user_id;

}
