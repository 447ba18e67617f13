/*
 * Holds a token, a string id and content text.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class AddStatisticsDataRequestJson extends BaseRequestJson {
	public String token;
	public String id;
	public String content;
}
