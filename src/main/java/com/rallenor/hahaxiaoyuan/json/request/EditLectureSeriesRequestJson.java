/*
 * Adds integer class_id and lecture_id to TokenRequest, with title, desc, number, price, thum and
 * picture_ground as strings.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class EditLectureSeriesRequestJson extends TokenRequest {

    public int class_id;
    public int lecture_id;
    public String title;
    public String desc;
    public String number;
    public String price;
    public String thum;
    public String picture_ground;
}
