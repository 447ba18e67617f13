package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:更改标签
 */
public class UpdateLaberRequestJson extends BaseRequestJson {

    /**
     * id : 16
     * object : 星球
     * group_id : 370
     * token : 6266
     */

    public String id;
    /**
     * id is a String while group_id is an int, matching the note's sample values.
     */
    public String object;
    public int group_id;
    public String token;
}
