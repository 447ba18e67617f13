/*
 * Course comment request; the token comes from TokenRequest, and this class adds the course id,
 * text and picture URL.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class PublishVideoCommentRequestJson extends TokenRequest {


    /**
     * course_id : 1
     * desc : hhhhhh
     */

    public int course_id;
    public String desc;
    public String picture_url;
}
