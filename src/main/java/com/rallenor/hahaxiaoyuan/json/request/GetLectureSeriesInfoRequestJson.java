/*
 * Adds a single integer lecture_id field to TokenRequest.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetLectureSeriesInfoRequestJson extends TokenRequest {

    public int lecture_id;
}
