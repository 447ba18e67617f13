/*
 * Holds a token, id, type, other id and title, all as strings.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class AgainSendRequestJson  extends BaseRequestJson{
	public String token;
	public String id;
	public String type;
	public String other_id;
	public String title;
}
