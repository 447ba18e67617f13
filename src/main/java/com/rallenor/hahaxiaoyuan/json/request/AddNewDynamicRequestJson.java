/*
 * Holds the user id, token, post text and target organizations string, built on
 * NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：发布新动态
 */
public class AddNewDynamicRequestJson extends NewBaseRequestJson {
    public String user_id;
    public String token;
    public String text;	//内容
    public String send_groups;//同步到哪些组织
}
