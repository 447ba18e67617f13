/*
 * Holds a token, a page number and another user's integer id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class CenterNewsRequestJson extends BaseRequestJson {
	public String token;
	public int page;
	public int other_id;
}
