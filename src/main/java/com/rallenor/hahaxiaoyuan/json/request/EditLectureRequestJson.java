/*
 * Extends BaseRequestJson with token, integer class_id and lecture_id, title, desc and image
 * strings, and integer is_pass and is_free beside string password and price.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class EditLectureRequestJson extends BaseRequestJson {
    public String token;
    public int class_id;
    public int lecture_id;

    public String title;
    public String desc;
    public String thum;
    public String picture_ground;
    public int is_pass;
    public String password;
    public int is_free;
    public String price;
}
