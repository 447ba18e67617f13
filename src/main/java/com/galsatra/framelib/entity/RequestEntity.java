/*
 * An empty parameter holder with only a no-argument constructor.
 */
package com.galsatra.framelib.entity;

/**
 * 一次网络请求的参数实体。应用侧的 Dao 先创建它，再按各自的请求 json 填入请求内容。
 */
public class RequestEntity {

    public RequestEntity() {
    }
}
