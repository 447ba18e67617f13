/*
 * Report request that inherits the token and adds an int room id and text content.
 */
package com.rallenor.hahaxiaoyuan.json.request;

//{"token":45778,"room_id":541,"content":"尴尬啊"}

/**
 * 举报主播
 */
public class ReportLectureRequestJson extends TokenRequest {
	public int room_id;
	public String content;
}
