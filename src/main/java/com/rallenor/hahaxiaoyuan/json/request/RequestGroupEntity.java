/*
 * Token request adding an int group id and an other_id kept as a string.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class RequestGroupEntity extends TokenRequest {

    /**
     * group_id : 216
     * other_id : 76917
     */

    public int group_id;
    public String other_id;

}
