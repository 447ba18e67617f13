package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 文件描述：删除动态 收藏的请求体
 */
public class DelDynamicCollectRequestJson extends TokenRequest {
    /**
     * This id is a String, unlike the int ids in most delete requests.
     */
    public String id;//删除动态 或者收藏的时候使用

}
