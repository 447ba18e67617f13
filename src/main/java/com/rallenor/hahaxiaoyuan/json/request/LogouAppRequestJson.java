/*
 * Logout request body carrying the session token and the client type as an int.
 */
package com.rallenor.hahaxiaoyuan.json.request;

//{"token":137077,"client_type":13}
public class LogouAppRequestJson extends BaseRequestJson {
    public String token;
    public int client_type;
}
