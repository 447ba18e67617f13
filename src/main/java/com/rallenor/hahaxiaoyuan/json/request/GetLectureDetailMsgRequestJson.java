/*
 * Extends BaseRequestJson with a token and integer lecture_id and room_id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetLectureDetailMsgRequestJson extends BaseRequestJson {
    public String token;
    public int lecture_id;
    public int room_id;
}
