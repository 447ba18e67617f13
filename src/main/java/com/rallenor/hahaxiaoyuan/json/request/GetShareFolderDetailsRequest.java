/*
 * Adds integer file_id, group_id and page fields to TokenRequest.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * @Description 获取共享文件夹内容
 */
public class GetShareFolderDetailsRequest extends TokenRequest {
    public int file_id;
    public int group_id;
    public int page;
}
