/*
 * Extends BaseRequestJson with token, old_pwd and new_pwd strings, all public.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class EditPswRequestJson extends BaseRequestJson {
    public String token;
    public String old_pwd;
    public String new_pwd;
}
