/*
 * Adds only the integer notice id to the TokenRequest fields.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：删除通知
 */
public class DelMessageRequestJson extends TokenRequest {
    public int id;//	通知id
}
