/*
 * Course summary read from JSON: id, title, thumbnail, the is_audition flag and count_course, with
 * ints 0 and strings "" when keys are missing.
 */
package com.rallenor.hahaxiaoyuan.entity;

import org.json.JSONObject;

public class CourseInfo {

    public int id;
    public String title;
    public String thum;
    public int is_audition;
    public int count_course;

    public void parse(JSONObject json) {
        if (json != null) {
            id = json.optInt("id");
            title = json.optString("title");
            thum = json.optString("thum");
            is_audition = json.optInt("is_audition");
            count_course = json.optInt("count_course");
        }
    }

}
