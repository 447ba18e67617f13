package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:设置收藏
 */
public class SetCollectionJson extends NewBaseRequestJson {

    /**
     * set_type : 1(0是取消，1是确定)
     * article_id : 285(文章ID)  dongtanid
     * token : 6266
     * album_id : 1
     */

    public String set_type;
    public String user_id;
    /**
     * article_id, album_id and dynamic_id are separate fields, and the unused ones stay null.
     */
    public String article_id;
    public String token;
    public String album_id;
    public String dynamic_id;
}
