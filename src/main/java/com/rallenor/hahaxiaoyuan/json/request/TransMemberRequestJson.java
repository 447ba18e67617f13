/*
 * Request body with the token, an int group id and an other_id kept as a string.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class TransMemberRequestJson extends BaseRequestJson {


    /**
     * token : 433
     * group_id : 45211
     * other_id : 58836
     */

    public String token;
    public int group_id;
    public String other_id;

}
