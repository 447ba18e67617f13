/*
 * Reads the password-check result from the inherited contentJson; is_true stays 0 when contentJson
 * or the key is missing.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

/**
 * 专家上传课程前/直播前：校验视频直播密码正确性
 **/
public class CheckPasswordInfo extends BaseResponseJson {
    public int is_true; // 1表示正确

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            is_true = contentJson.optInt("is_true");
        }
    }
}
