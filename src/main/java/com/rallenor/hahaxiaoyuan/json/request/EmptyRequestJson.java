package com.rallenor.hahaxiaoyuan.json.request;

/**
 * @ClassName EmptyRequestJson
 * @Description 不需要token
 */
public class EmptyRequestJson extends BaseRequestJson {
}
