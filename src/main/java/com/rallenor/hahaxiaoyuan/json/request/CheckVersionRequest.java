package com.rallenor.hahaxiaoyuan.json.request;

public class CheckVersionRequest extends TokenRequest {

    /**
     * This is a String platform name such as "android".
     */
    public String from_type;//	Android    android   Ios   ios
    public int type;//	1 = 学员端 2 = 家长端
    public int version_code;//	版本号
}
