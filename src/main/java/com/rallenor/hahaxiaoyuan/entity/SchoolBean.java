/*
 * Reads a school's id, logo and name from JSON, using empty strings for missing keys. A null
 * object leaves all three fields null.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class SchoolBean {

    /**
     * id : 1
     * logo :
     * school_name :
     */

    public String id;
    public String logo;
    public String school_name;

    public void parse(JSONObject jo) {
        if (jo == null)
            return;
        this.id = jo.optString("id", "");
        this.logo = jo.optString("logo", "");
        this.school_name = jo.optString("school_name", "");
    }
}
