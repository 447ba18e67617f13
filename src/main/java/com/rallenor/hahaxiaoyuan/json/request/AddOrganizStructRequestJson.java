/*
 * Holds a token, an integer group id, a name and an integer type code.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class AddOrganizStructRequestJson extends BaseRequestJson {
	public String token;
	public int group_id;
	public String name;
	public int type;
}
