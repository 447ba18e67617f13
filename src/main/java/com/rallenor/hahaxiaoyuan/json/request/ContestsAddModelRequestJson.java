package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：加入模型的请求体
 */
public class ContestsAddModelRequestJson extends BaseRequestJson {
    public String token;
    public int group_id;//	组织id
    public int column_id;//	模块id
    /**
     * Only 2 and 3 are listed; an unset field holds 0.
     */
    public int type;	//2=成果 3=科技成果
}
