package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:发送邮箱
 */
public class SendEmailRequestJson extends BaseRequestJson {

    /**
     * id : 注明:通告id，社团id
     * token : 6266
     * type : 1(1是通告)//2是社团
     */

    public String id;
    public String token;
    public String email;
    /**
     * type is a String, so pass "1" or "2" as text, per the note above.
     */
    public String type;
}
