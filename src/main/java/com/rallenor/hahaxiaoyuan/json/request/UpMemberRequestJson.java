/*
 * Same fields as TransMemberRequestJson plus an int type: the token, an int group id and a string
 * other_id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class UpMemberRequestJson extends BaseRequestJson {


    /**
     * token : 256
     * group_id : 43920
     * other_id : 58836
     * type : 1
     */

    public String token;
    public int group_id;
    public String other_id;
    public int type;

}
