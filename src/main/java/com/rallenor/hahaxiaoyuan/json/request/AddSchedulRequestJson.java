/*
 * Adds a lecture id, title, description, two image strings and an audition flag to the
 * TokenRequest fields.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：添加课程
 */
public class AddSchedulRequestJson extends TokenRequest {
    public int lecture_id;
    public String title;
    public String desc;
    public String picture_ground;
    public String thum;
    public int is_audition; //是否允许试听
}
