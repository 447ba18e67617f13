/*
 * Holds a token, id, message id and an integer accept-or-reject type.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class DealWithJoinOrganizRequestJson extends BaseRequestJson {
	public String token;
	public String id;
	public String message_id;
	public int type;	//0 拒绝, 1通过
}
