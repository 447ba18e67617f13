/*
 * Adds an email string and an integer room_id to TokenRequest.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class LectureVerifyRequestJson extends TokenRequest {
    public String email;
    public int room_id;

}
