/*
 * Adds integer course_id and page fields to TokenRequest.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetVideoCommentRequestJson extends TokenRequest {
    public int course_id;
    public int page;
}
