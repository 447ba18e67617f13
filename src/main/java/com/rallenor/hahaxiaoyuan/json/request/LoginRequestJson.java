/*
 * Login request body: user name, password, platform and client type ids.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class LoginRequestJson extends BaseRequestJson {

	public String user_name;
	public String pwd;
	public int platform_id;
	public int client_type;

}
