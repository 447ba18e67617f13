package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 公告删除
 */

/**
 * status 状态  1 删除  0 修改
 */
public class NoticeOperaRequestJson extends BaseRequestJson {

    public String id;
    public String content;
    /**
     * Because status 0 means edit, leaving this int unset gives an edit rather than a delete.
     */
    public int status;
    public String token;

}
