package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：删除,退出组织 的请求体
 */
public class DelMemberRequestJson extends BaseRequestJson {
    public String token;
    public int group_id;//	组织id
    /**
     * other_id is a String so that several ids fit, e.g. "4,9".
     */
    public String other_id;	// 要删除的人的id   多个ID 用,号分截  如：1,2,3
}
