/*
 * A token, integer page and integer seminar_id on BaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetLectureListRequestJson3 extends BaseRequestJson {
    public String token;
    public int page;
    public int seminar_id;
}
