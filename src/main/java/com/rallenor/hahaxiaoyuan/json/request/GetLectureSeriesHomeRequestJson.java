/*
 * Adds integer room_id and lecture_id fields to TokenRequest.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetLectureSeriesHomeRequestJson extends TokenRequest {

    public int room_id;
    public int lecture_id;
}
