/*
 * Holds a token, an integer group id, and title and name strings.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class AddLaberRequestJson extends BaseRequestJson{

	public String token;
	public int group_id;
	public String title;
	public String name;
}
