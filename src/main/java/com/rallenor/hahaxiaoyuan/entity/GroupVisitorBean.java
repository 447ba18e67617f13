/*
 * Holds one visit record that pairs a visiting user with the visited group, copied from a JSON
 * object in parse.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class GroupVisitorBean {
    public String visit_id;
    public String user_id;
    public String user_name;
    public String user_face;
    public String visit_time;
    public String min_id;
    public String group_id;
    public String group_logo;
    public String group_name;
    public String group_member_num;

    public void parse(JSONObject object){
        // A null object leaves all fields null. Otherwise each missing key becomes "", and any
        // numeric value arrives as text, so 12 becomes "12".
        if(object!=null){
            visit_id=object.optString("visit_id", "");
            user_id=object.optString("user_id", "");
            user_name=object.optString("user_name", "");
            user_face=object.optString("user_face", "");
            visit_time=object.optString("visit_time", "");
            min_id=object.optString("min_id", "");
            group_id=object.optString("group_id", "");
            group_logo=object.optString("group_logo", "");
            group_name=object.optString("group_name", "");
            group_member_num=object.optString("group_member_num", "");
        }
    }
}
