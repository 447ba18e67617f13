/*
 * Holds a token, an integer organization id and the new folder's name.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：创建用户分享文件夹 或者创建组织的分享文件夹
 */
public class CreateShareFolderRequestJson extends BaseRequestJson {
    public String token;
    public int group_id;//	组织id
    public String name;	//文件夹名称
}
